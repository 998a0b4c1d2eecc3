package com.pelnetec.ads;

import com.android.support.sdk.Gs;

public final class CallbackRunnable implements Runnable {
    public final Gs.ConfigCallback callback;
    public final String result;
    public final int kind;

    public CallbackRunnable(Gs.ConfigCallback callback, String data, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.callback = callback;
                this.result = data;
                break;
            case 1:
            default:
                this.callback = callback;
                this.result = data;
                break;
            case 2:
                this.callback = callback;
                this.result = data;
                break;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.onResult(this.result);
                break;
            case 1:
            default:
                this.callback.onResult(this.result);
                break;
            case 2:
                this.callback.onResult(this.result);
                break;
        }

    }
}
