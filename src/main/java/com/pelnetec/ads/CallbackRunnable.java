package com.pelnetec.ads;

import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;

/**
 * Mode 0: invokes AdCallback.result(code) with optional error code.
 * Mode 1: forwards to BannerAdListener.onAdRenderFail via AdEventRouter.
 * Mode 2: hands a config text to its Gs.ConfigCallback.
 */
public final class CallbackRunnable implements Runnable {

    public final int mode;

    public final Object target;
    public final String message;
    public final int code;

    /** Mode 0 constructor: AdCallback result. */
    public CallbackRunnable(AdCallback cb, String error, int result) {
        this.mode = 0;
        this.target = cb;
        this.message = error;
        this.code = result;
    }

    /** Mode 1 constructor: BannerAdListener render fail. */
    public CallbackRunnable(AdEventRouter host, int code, String msg) {
        this.mode = 1;
        this.target = host;
        this.code = code;
        this.message = msg;
    }

    /** Mode 2 constructor: config result. */
    public CallbackRunnable(Gs.ConfigCallback callback, String data, int kind) {
        this.mode = 2;
        this.target = callback;
        this.message = data;
        this.code = kind;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    AdCallback cb = (AdCallback) target;
                    if (cb != null) {
                        if (!TextUtils.isEmpty(message)) {
                            cb.mErrorCode = message;
                        }
                        cb.result(code);
                    }
                } catch (Throwable ignored) {
                    // Best-effort
                }
                break;
            }
            case 2:
                ((Gs.ConfigCallback) target).onResult(message);
                break;
            default: {
                AdEventRouter host = (AdEventRouter) target;
                BannerAdListener listener = (BannerAdListener) host.target;
                listener.onAdRenderFail(code, message);
                break;
            }
        }
    }
}
