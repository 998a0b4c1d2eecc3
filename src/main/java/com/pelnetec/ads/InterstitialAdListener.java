/*
 * Turns the SDK's interaction callbacks for one full-screen ad into the loader's AdCallback codes
 * and event reports, and keeps the manager's shared state in step. Each event answers the loader's
 * callback through the manager's showAdDelayed. The shown and clicked flags limit the shown and
 * click reports to one each per listener, while the callback hears every click. Closing records
 * the close time on the manager, clears whichever of the manager's two ad slots still holds this
 * ad, and destroys the ad.
 */
package com.pelnetec.ads;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * Interaction listener of a Xiaomi full-screen interstitial shown by InterstitialAdLoader: reports
 * each event and answers the loader's AdCallback (1 shown, 4 clicked, 5 video complete, 2 closed).
 */
public final class InterstitialAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    /**
     * Source of the manager, callback, activity, ad source and ad id for every event; each handler
     * reads them from the loader at event time instead of keeping copies.
     */
    public final InterstitialAdLoader loader;
    /**
     * Passed as the last argument of every report this listener sends.
     */
    public final String dspKey;
    public final boolean primaryAllowed;
    public final boolean secondaryAllowed;
    public final boolean tertiaryAllowed;
    // placement and tag the events are reported under (the loader's two modes keep them apart)
    public final String reportId;
    public final String reportTag;
    /**
     * Set by the first onAdShown, so a repeated shown callback neither answers 1 nor reports
     * again.
     */
    public boolean shown;
    /**
     * Set by the first click; later clicks still answer 4 but send no report and start no delayed
     * load.
     */
    public boolean clicked;

    // interstitial (type 2)
    public InterstitialAdListener(InterstitialAdLoader loader, String dspKey, boolean primaryAllowed, boolean secondaryAllowed, boolean tertiaryAllowed) {
        this.loader = loader;
        this.dspKey = dspKey;
        this.primaryAllowed = primaryAllowed;
        this.secondaryAllowed = secondaryAllowed;
        this.tertiaryAllowed = tertiaryAllowed;
        // Both modes report under the loader's positionId; only the tag differs between them.
        this.reportId = loader.positionId;
        this.reportTag = loader.slotId;
    }

    // full-screen video (type 5)
    public InterstitialAdListener(InterstitialAdLoader loader, String dspKey, boolean primaryAllowed, boolean secondaryAllowed, boolean tertiaryAllowed, EmptyMarker marker) {
        this.loader = loader;
        this.dspKey = dspKey;
        this.primaryAllowed = primaryAllowed;
        this.secondaryAllowed = secondaryAllowed;
        this.tertiaryAllowed = tertiaryAllowed;
        this.reportId = loader.positionId;
        // The tag here is the loader's adObject, which must hold a String or this cast throws
        // ClassCastException.
        this.reportTag = (String) loader.adObject;
    }

    @Override
    public final void onAdShown(MMFullScreenInterstitialAd ad) {
        if (!shown) {
            shown = true;
            loader.adManager.showAdDelayed(loader.callback, 1);
            loader.adManager.reportAdEvent(loader.activity, reportId, loader.adSource, loader.adId,
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), reportTag, 1, dspKey);
        }
    }

    @Override
    public final void onAdClicked(MMFullScreenInterstitialAd ad) {
        AdContextHolder manager = loader.adManager;
        manager.showAdDelayed(loader.callback, 4);
        if (!clicked) {
            clicked = true;
            manager.reportAdEvent(loader.activity, reportId, loader.adSource, loader.adId,
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), reportTag, 4, dspKey);
            // A delayed load starts only when the strategy check passes and delayMs is above 2000;
            // delayMs 3000 passes 3000 to delayLoad, while 2000 or less starts nothing.
            if (manager.isStrategyEnabled() && manager.delayMs > 2000) {
                manager.delayLoad(loader.activity, manager.delayMs);
            }
        }
    }

    @Override
    public final void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        loader.adManager.showAdDelayed(loader.callback, 5);
    }

    @Override
    public final void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        // A skip is reported with event 2, the same code a close answers with, but the callback is
        // not answered here.
        loader.adManager.reportAdEvent(loader.activity, reportId, loader.adSource, loader.adId,
                AdHelper.xorDecode(new byte[]{}, new byte[]{}), reportTag, 2, dspKey);
    }

    @Override
    public final void onAdClosed(MMFullScreenInterstitialAd ad) {
        AdContextHolder manager = loader.adManager;
        manager.showAdDelayed(loader.callback, 2);
        // This close time is shared on the manager; the reward and feed listeners write it on
        // close too.
        manager.lastShowTime = SystemClock.elapsedRealtime();
        // Each slot is cleared only if it still holds this ad, since the ad may sit in either slot
        // or in neither once a newer ad has replaced it.
        if (manager.interstitialAd == ad) {
            manager.interstitialAd = null;
        }
        if (manager.fullScreenAd == ad) {
            manager.fullScreenAd = null;
        }
        // The ad is destroyed last, after the manager no longer points to it.
        ad.destroy();
    }
}
