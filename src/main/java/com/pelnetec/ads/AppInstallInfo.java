package com.pelnetec.ads;

import android.content.Context;

/** The app's install time and its launches in this process, as DeviceInfo reports them. */
public final class AppInstallInfo {
    public static long installTime;
    public static long firstOpenTime;
    public static int openCount;

    public static synchronized void recordLaunch(Context context) {
        if (firstOpenTime == 0L) {
            firstOpenTime = System.currentTimeMillis();
        }
        openCount++;
    }
}
