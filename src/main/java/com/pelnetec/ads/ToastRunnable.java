/*
 * Shows a short Toast on the given activity, with one decoded message for mode 0 and another for
 * any other mode. Toast.makeText needs a thread with a Looper, so this is normally posted to the
 * main thread.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.widget.Toast;

/**
 * 在 Activity 上显示提示 Toast。
 */
public final class ToastRunnable implements Runnable {

    public final int mode;
    public final Activity activity;

    public ToastRunnable(Activity act, int m) {
        mode = m;
        activity = act;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Toast.makeText(activity, AdUtils.xorDecode(new byte[]{},
                        new byte[]{}), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            default: {
                Toast.makeText(activity, AdUtils.xorDecode(new byte[]{},
                        new byte[]{}), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
    }
}
