/*
 * Forwards each ad result code to the AdCallback held in the owner's callback field, reading that
 * field on every call so a later replacement is used. Depending on mode, certain codes are
 * followed by an extra code 6.
 */
package com.pelnetec.ads;

import com.android.gs.mi.AdCallback;

public final class AdListenerProxy extends AdCallback {
    public final AdResponseHandler owner;
    /**
     * Chooses the forwarding rule used by result: 0 gives one rule, and any other value gives the
     * other.
     */
    public final int mode;

    public AdListenerProxy(AdResponseHandler owner, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:

                this.owner = owner;
                break;
            case 1:

                this.owner = owner;
                break;
            default:
                this.owner = owner;
        }

    }

    @Override
    public final void result(int code) {
        AdCallback callback;
        switch (this.mode) {
            case 0:
                callback = (AdCallback) this.owner.callback;
                if (callback != null) {
                    callback.result(code);
                    // Example: in mode 0, code 4 delivers 4 and then 6, while code 1 delivers only
                    // 1.
                    if (4 == code || 5 == code) {
                        callback.result(6);
                    }
                }

                return;
            default:
                callback = (AdCallback) this.owner.callback;
                if (callback != null) {
                    callback.result(code);
                    // In any mode other than 0, only code 1 is followed by 6; codes 4 and 5 pass
                    // through alone.
                    if (1 == code) {
                        callback.result(6);
                    }
                }
                break;
        }

    }

}
