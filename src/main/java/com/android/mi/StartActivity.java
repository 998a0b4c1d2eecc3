package com.android.mi;

/**
 * The online-time gate: until the app's callback says it may go online, MiAdManager shows no ad.
 * With no callback set the gate stays shut.
 */
public class StartActivity {
    public static OnlineStartTimeCallback onlineStartTimeCallback;

    public interface OnlineStartTimeCallback {
        boolean canOnline();
    }

    public static boolean canOnline() {
        OnlineStartTimeCallback callback = onlineStartTimeCallback;
        return callback != null && callback.canOnline();
    }
}
