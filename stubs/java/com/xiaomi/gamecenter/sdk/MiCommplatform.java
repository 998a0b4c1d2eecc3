// Stand-in for the Xiaomi game center SDK's platform entry: it keeps none of the app info (or context)
// it is set up with; there is no game center service here.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    /** Sets the platform up with the app info in the given context. */
    public static void લ(MiCommplatform platform, MiAppInfo appInfo, Context context) {
    }

    /** Sets the platform's app info. */
    public static void ooOO000o(MiCommplatform platform, MiAppInfo appInfo) {
    }
}
