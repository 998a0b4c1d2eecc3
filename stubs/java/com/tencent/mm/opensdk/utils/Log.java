// Stand-in for the WeChat open SDK's log helper: writes to the Android log.
package com.tencent.mm.opensdk.utils;

public final class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
