package com.pelnetec.ads;

import com.android.gs.mi.AdCallback;

/**
 * Posts an ad result to its AdCallback on the handler's thread.
 */
public final class AdCallbackTask implements Runnable {
    public final AdCallback callback;
    public final int code;
    public final int mode;

    public AdCallbackTask(AdCallback callback, int code, int mode) {
        this.callback = callback;
        this.code = code;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.result(code);
        }
    }
}
