/*
 * Reacts to an integer result according to the type fixed at construction; only a type other than
 * 0, 1 or 2 acts, calling destroyAllAds on the AdManagerCore singleton when the result is 4.
 */
package com.pelnetec.ads;

import com.android.gs.mi.AdCallback;

/** Ad callback whose reaction to a result depends on its type. */
public final class AdResultCallback extends AdCallback {
    public final int type;

    public AdResultCallback(int type) {
        this.type = type;
    }

    @Override
    public final void result(int result) {
        switch (type) {
            case 0:
            case 1:
                break;
            case 2:
                if (4 == result) {
                    boolean initialized = AdFlags.initialized;
                }
                break;
            default:
                if (4 == result) {
                    AdManagerCore.getInstance().destroyAllAds();
                }
                break;
        }
    }
}
