/*
 * Receives native ad load results and reports them to an optional AdListenerAdapter, tagged with
 * placementId.
 */
package com.pelnetec.ads;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class NativeAdLoadListener implements NativeADUnifiedListener {
    public AdListenerAdapter listener;
    public List adList;
    public String placementId;
    public NativeUnifiedAD nativeAd;

    @Override
    public final void onADLoaded(List adList) {
        // The list is stored before the adapter is told, so the adapter can read it from this
        // object. A later failure leaves the previous list in place.
        this.adList = adList;
        if (null != this.listener) {
            this.listener.onNativeLoaded(this.placementId, this);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        if (null != this.listener) {
            this.listener.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
