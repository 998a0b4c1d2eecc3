// Stand-in for the ad config and report service client (com.android.support.sdk.Gs): the ad
// layer asks it for its config text by key and hands it each report. No network: the config
// text comes from this stand-in's own SharedPreferences file, and each report is kept in memory.
package com.android.support.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Gs {

    /** The SharedPreferences file that holds the config text under each key. */
    public static final String PREFS_NAME = "gs_other_config";

    /** Every text handed to udata, in the order received. */
    public static final List<String> UPLOADS = Collections.synchronizedList(new ArrayList<String>());

    public static volatile Application application;

    private Gs() {
    }

    /** Answers with the config text of one key. */
    public interface ConfigCallback {
        void onResult(String config);
    }

    /** What the client asks of the host app. */
    public abstract static class GsCustomController {
        public abstract String getDevOaid();

        public abstract boolean isAppOnForeground();
    }

    public static void init(Application app, GsCustomController customController) {
        application = app;
    }

    /** Answers the callback on the calling thread with the text held for key, or "". */
    public static void getOtherConfigSync(Context context, String key, ConfigCallback callback) {
        Context ctx = context != null ? context.getApplicationContext() : application;
        String config = "";
        if (ctx != null && key != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            config = prefs.getString(key, "");
        }
        if (callback != null) {
            callback.onResult(config);
        }
    }

    /** Takes one report; the extra the callers give (always null) is not used. */
    public static void udata(Context context, String data, Object extra) {
        UPLOADS.add(data);
    }
}
