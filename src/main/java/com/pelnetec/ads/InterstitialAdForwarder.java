/*
 * Sits between the interstitial ad SDK and app code. It forwards every SDK callback unchanged to
 * an optional delegate. For the load result (onADReceive or onNoAD), it also notifies an optional
 * AdListenerAdapter. On success that adapter gets placementId and this forwarder, so it can reach
 * ad and the other fields. On failure it gets the error code and message. ready starts false.
 */
package com.pelnetec.ads;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public final class InterstitialAdForwarder implements UnifiedInterstitialADListener {
    public String placementId;
    public boolean ready;
    public UnifiedInterstitialADListener delegate;
    public UnifiedInterstitialAD ad;
    public AdListenerAdapter listener;

    public InterstitialAdForwarder() {
        this.ready = false;
    }

    @Override
    public final void onADClicked() {
        if (null != this.delegate) {
            this.delegate.onADClicked();
        }
    }

    @Override
    public final void onADClosed() {
        if (null != this.delegate) {
            this.delegate.onADClosed();
        }
    }

    @Override
    public final void onADExposure() {
        if (null != this.delegate) {
            this.delegate.onADExposure();
        }
    }

    @Override
    public final void onADLeftApplication() {
        if (null != this.delegate) {
            this.delegate.onADLeftApplication();
        }
    }

    @Override
    public final void onADOpened() {
        if (null != this.delegate) {
            this.delegate.onADOpened();
        }
    }

    @Override
    public final void onADReceive() {
        // The delegate hears first, then the adapter gets the placement and this forwarder.
        if (null != this.delegate) {
            this.delegate.onADReceive();
        }
        if (null != this.listener) {
            this.listener.onInterstitialLoaded(this.placementId, this);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        if (null != this.delegate) {
            this.delegate.onNoAD(adError);
        }
        // The error's code and message are read only when an adapter is set. Only then is adError
        // dereferenced.
        if (null != this.listener) {
            this.listener.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public final void onRenderFail() {
        if (null != this.delegate) {
            this.delegate.onRenderFail();
        }
    }

    @Override
    public final void onRenderSuccess() {
        if (null != this.delegate) {
            this.delegate.onRenderSuccess();
        }
    }

    @Override
    public final void onVideoCached() {
        if (null != this.delegate) {
            this.delegate.onVideoCached();
        }
    }
}
