/*
 * Turns template ad interaction events into calls on its TemplateAdHandler and that handler's
 * owner. Most events post a result code through showAdDelayed and report it with reportAdEvent: 1
 * for show, 2 for dismiss, 3 for failure and 4 for click. Flags on the handler limit the show and
 * first-click work to one run each. Render failure, error and dismissal destroy the ad with true,
 * while a click destroys it with false unless the owner's keepLoaded is set.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * 将 MMTemplateAd.TemplateAdInteractionListener 回调分发到 TemplateAdHandler。
 */
public final class TemplateAdListener implements MMTemplateAd.TemplateAdInteractionListener {

    public final TemplateAdHandler owner;
    public final boolean autoShow;
    public final boolean rewardable;
    public final String placement;

    public TemplateAdListener(TemplateAdHandler o, String place, boolean show, boolean video) {
        owner = o; placement = place; autoShow = show; rewardable = video;
    }

    @Override
    public final void onAdLoaded() {}

    @Override
    public final void onAdRenderFailed() {
        owner.owner.showAdDelayed(owner.callback, 3);
        owner.owner.reportAdEvent(owner.activity, owner.positionId, owner.dspName, owner.adUnitId,
                AdUtils.xorDecode(new byte[]{}, new byte[]{}), owner.slotId, 3, "");
        owner.destroyAd(true);
    }

    @Override
    public final void onAdClicked() {
        owner.owner.showAdDelayed(owner.callback, 4);
        // Only the first click reports an event. Its detail text begins with the milliseconds
        // since onAdShow stored lastLoadTime; for example, a show at 10000 and a click at 12500
        // give 2500. Later clicks only post code 4.
        if (!owner.clickReported) {
            owner.clickReported = true;
            owner.owner.reportAdEvent(owner.activity, owner.positionId, owner.dspName, owner.adUnitId,
                    AdUtils.xorDecode(new byte[]{}, new byte[]{}), owner.slotId, 4,
                    (SystemClock.elapsedRealtime() - owner.lastLoadTime)
                            + AdUtils.xorDecode(new byte[]{}, new byte[]{})
                            + (owner.shown ? AdUtils.xorDecode(new byte[]{}, new byte[]{}) : "")
                            + owner.adUnitId);
            // A delayed load is scheduled at most once per handler, and only when delayMs is above
            // 2000, for example 3000 but not 2000.
            if (!owner.loadDelayed && owner.owner.isAdEnabled() && owner.owner.delayMs > 2000) {
                owner.loadDelayed = true;
                owner.owner.delayLoad(owner.activity, owner.owner.delayMs);
            }
            // A load is reported only if this handler has no cached ad and has not already
            // reported a load.
            if (!owner.loadReported && !owner.hasCache && owner.owner.isAdEnabled()) {
                owner.loadReported = true;
                owner.owner.reportAdLoad(owner.activity, owner.positionId,
                        AdUtils.xorDecode(new byte[]{}, new byte[]{}),
                        owner.adUnitId, owner.dspName, owner.slotId);
            }
        }
        if (!owner.owner.keepLoaded) {
            owner.destroyAd(false);
        }
    }

    @Override
    public final void onAdShow() {
        // The first show records lastLoadTime, which is the starting point for the click timing
        // above.
        if (!owner.showReported) {
            owner.showReported = true;
            owner.lastLoadTime = SystemClock.elapsedRealtime();
            owner.owner.showAdDelayed(owner.callback, 1);
            owner.owner.reportAdEvent(owner.activity, owner.positionId, owner.dspName, owner.adUnitId,
                    AdUtils.xorDecode(new byte[]{}, new byte[]{}), owner.slotId, 1, placement);
            // Banner visibility changes only when the ad is enabled, autoShow or rewardable is
            // set, and both frequency checks with 7 return false.
            if (owner.owner.isAdEnabled() && (autoShow || rewardable)
                    && !owner.owner.checkFrequency(7, owner.owner.slotKeyA, false)
                    && !owner.owner.checkFrequency(7, owner.owner.slotKeyB, false)) {
                BannerHelper.updateBannerVisibility(owner.adView, autoShow, rewardable);
            }
        }
        // Code 12 goes straight to the callback on every onAdShow, repeats included, without
        // passing through showAdDelayed.
        owner.callback.result(12);
    }

    @Override
    public final void onAdDismissed() {
        owner.owner.showAdDelayed(owner.callback, 2);
        owner.destroyAd(true);
        // lastShowTime is set after the ad is destroyed, using the time of the dismissal.
        owner.owner.lastShowTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onError(MMAdError error) {
        // A null error still posts code 3 and is reported, using an empty code.
        String code = error != null ? error.externalErrorCode : "";
        AdUtils.postStringResult(owner.callback, code, 3, owner.owner.mainHandler);
        owner.owner.reportAdEvent(owner.activity, owner.positionId, owner.dspName, owner.adUnitId,
                AdUtils.xorDecode(new byte[]{}, new byte[]{}), owner.slotId, 3,
                AdUtils.formatError(error, ""));
        owner.destroyAd(true);
    }
}
