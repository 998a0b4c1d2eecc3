// Stand-in for the ByteDance CSJ ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk): init,
// its state, and the ad manager. No network: every load answers on the main thread.
// Fill switch for all CSJ stand-ins: TTAdSdk.fill (true: a load answers with an ad for the code id
// asked for; false: it answers with the error NO_FILL_CODE / NO_FILL_MSG). Tests set it back.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class TTAdSdk {

    public static volatile boolean fill = true;
    public static final int NO_FILL_CODE = 1001;
    public static final String NO_FILL_MSG = "no fill";

    private static volatile boolean initialized;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A plain view with a visible background, standing where the SDK would draw its ad. */
    static View plainView(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }

    /** Puts the view over the activity's content, as a full-screen ad covers the screen. */
    static void cover(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void remove(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
