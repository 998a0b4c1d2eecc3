// Stand-in for the Xiaomi game center SDK's platform entry: it only keeps the app info (and context)
// it is set up with; there is no game center service here.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    public MiAppInfo appInfo;
    public Context context;

    /** Sets the platform up with the app info in the given context. */
    public static void લ(MiCommplatform platform, MiAppInfo appInfo, Context context) {
        platform.appInfo = appInfo;
        platform.context = context;
    }

    /** Sets the platform's app info. */
    public static void ooOO000o(MiCommplatform platform, MiAppInfo appInfo) {
        platform.appInfo = appInfo;
    }
}
