package com.pelnetec.ads;

import com.tencent.mm.opensdk.utils.Log;

public final class ErrorLogger {

    public static void logError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }
}
