/*
 * Forwards one full-screen interstitial event from the Xiaomi mediation SDK to the listener held
 * in AdEventRouter.target. The type picks the event: 0 shown, 1 closed, 2 video complete, 3
 * clicked, and 4 or any other value video skipped. The target is read only when run executes, not
 * when the runnable is built, so it sees a listener that was set or cleared in between. When the
 * target is null, run does nothing.
 */
package com.pelnetec.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public final class InterstitialAdEventRunnable implements Runnable {
    /**
     * The router whose target field holds the SDK's interaction listener at the time run executes.
     */
    public final AdEventRouter listener;
    public final MMFullScreenInterstitialAd ad;
    public final int type;

    public InterstitialAdEventRunnable(AdEventRouter listener, MMFullScreenInterstitialAd ad, int type) {
        this.type = type;
        // Every branch stores the same two fields, so the type matters only in run.
        switch (type) {
            case 0:
            case 1:
                this.listener = listener;
                this.ad = ad;
                return;
            case 2:
                this.listener = listener;
                this.ad = ad;
                return;
            case 3:
                this.listener = listener;
                this.ad = ad;
                return;
            case 4:
                this.listener = listener;
                this.ad = ad;
                return;
            default:
                this.listener = listener;
                this.ad = ad;
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener fullScreenInterstitialAdInteractionListener = (MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener) this.listener.target;
                // A null target means no listener is set, and the event is dropped.
                if (null != fullScreenInterstitialAdInteractionListener) {
                    fullScreenInterstitialAdInteractionListener.onAdShown(this.ad);
                    return;
                }
                return;
            case 1:
                MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener fullScreenInterstitialAdInteractionListener2 = (MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener) this.listener.target;
                if (null != fullScreenInterstitialAdInteractionListener2) {
                    fullScreenInterstitialAdInteractionListener2.onAdClosed(this.ad);
                    return;
                }
                return;
            case 2:
                MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener fullScreenInterstitialAdInteractionListener3 = (MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener) this.listener.target;
                if (null != fullScreenInterstitialAdInteractionListener3) {
                    fullScreenInterstitialAdInteractionListener3.onAdVideoComplete(this.ad);
                    return;
                }
                return;
            case 3:
                MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener fullScreenInterstitialAdInteractionListener4 = (MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener) this.listener.target;
                if (null != fullScreenInterstitialAdInteractionListener4) {
                    fullScreenInterstitialAdInteractionListener4.onAdClicked(this.ad);
                    return;
                }
                return;
            // Case 4 has no body and falls out of the switch to the skip call below, which also
            // handles every unknown type.
            case 4:

        }
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener fullScreenInterstitialAdInteractionListener5 = (MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener) this.listener.target;
        if (null != fullScreenInterstitialAdInteractionListener5) {
            fullScreenInterstitialAdInteractionListener5.onAdVideoSkipped(this.ad);
        }
    }
}
