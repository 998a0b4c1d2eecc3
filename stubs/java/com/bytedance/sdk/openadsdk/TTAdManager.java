// Stand-in for the ByteDance CSJ ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager): makes the
// loaders and names the SDK version.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    /** The version this stand-in answers with. */
    public static final String VERSION = "0-stand-in";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return VERSION;
    }
}
