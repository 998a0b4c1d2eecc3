/*
 * Takes the load result of one Xiaomi reward video, shows it at once, and then handles its
 * interaction events. A load that fails or yields no usable ad answers 3 and reports the failure.
 * A good load destroys any reward ad the manager still holds before taking its slot, so the
 * manager keeps one at a time. Later events answer the AdCallback through the manager; the shown,
 * clicked and rewarded flags keep each of those reports to one per load. Closing clears the
 * manager's slot if it still holds this ad and destroys the ad.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Loader of a Xiaomi reward video for the manager: shows the loaded ad and answers the AdCallback
 * with its events (1 shown, 4 clicked, 5 video complete, 6 reward, 2 closed, 3 error).
 */
public final class MMRewardVideoAdListener extends AdLoaderBase implements MMAdRewardVideo.RewardVideoAdListener,
        MMRewardVideoAd.RewardVideoAdInteractionListener {
    public final AdContextHolder manager;
    public final Activity activity;
    public final AdCallback callback;
    public final String tag;
    public final String extra;
    /**
     * Position used by the interaction reports: it starts as the placement id and may be replaced
     * by the loaded ad's configured position.
     */
    public String positionId;
    public MMRewardVideoAd ad;
    public boolean shown;
    public boolean clicked;
    public boolean rewarded;

    public MMRewardVideoAdListener(AdContextHolder manager, Activity activity, AdCallback callback, String placementId, String extra, String tag) {
        super(4);
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.placementId = placementId;
        this.positionId = placementId;
        this.extra = extra;
        this.tag = tag;
    }

    @Override
    public final void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        // A null ad is always rejected. An expired ad is rejected only while the manager's
        // checkExpired is on; with it off, an expired ad is still shown.
        if (ad == null || (manager.checkExpired && ad.isExpired())) {
            manager.showAdDelayed(callback, 3);
            manager.reportAdEvent(activity, placementId, "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 3, "");
            return;
        }
        // This reset runs before the optional override, so the position always comes from the
        // current load.
        positionId = placementId;
        // When the manager's isBannerShown is set and the ad carries a config, that config's
        // adPositionId replaces the placement id in the later reports.
        if (manager.isBannerShown && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }
        // Destroying the previous reward ad before storing this one leaves the manager holding at
        // most one.
        if (manager.rewardAd != null) {
            manager.rewardAd.destroy();
        }
        manager.rewardAd = ad;
        this.ad = ad;
        // The interaction listener is attached before showAd is called.
        ad.setRewardAdInteractionListener(new AdEventRouter(this));
        ad.showAd(activity);
    }

    @Override
    public final void onRewardVideoAdLoadError(MMAdError error) {
        // A null error yields an empty code, but the callback still gets 3 through
        // postStringResult on the manager's main handler.
        String code = error != null ? error.externalErrorCode : "";
        AdHelper.postStringResult(callback, code, 3, manager.mainHandler);
        manager.reportAdEvent(activity, placementId, "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 3,
                AdHelper.formatError(error, ""));
        // The error also goes with the placement id to the shared pool's handleAdError.
        TaskPools.pool.handleAdError(error, placementId);
    }

    @Override
    public final void onAdShown(MMRewardVideoAd ad) {
        if (!shown) {
            shown = true;
            manager.showAdDelayed(callback, 1);
            manager.reportAdEvent(activity, positionId, ad.getDspName(), ad.getWeight(),
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 1, extra);
        }
    }

    @Override
    public final void onAdClicked(MMRewardVideoAd ad) {
        // Every click answers 4; only the first one is reported.
        manager.showAdDelayed(callback, 4);
        if (!clicked) {
            clicked = true;
            manager.reportAdEvent(activity, positionId, ad.getDspName(), ad.getWeight(),
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 4, extra);
        }
    }

    // A video watched to its end answers 5, then, once, the reward (6) with its report.
    @Override
    public final void onAdVideoComplete(MMRewardVideoAd ad) {
        manager.showAdDelayed(callback, 5);
        if (!rewarded) {
            rewarded = true;
            manager.showAdDelayed(callback, 6);
            manager.reportAdEvent(activity, positionId, ad.getDspName(), ad.getWeight(),
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 6, extra);
        }
    }

    @Override
    public final void onAdClosed(MMRewardVideoAd ad) {
        manager.showAdDelayed(callback, 2);
        manager.lastShowTime = SystemClock.elapsedRealtime();
        // The slot is cleared only if it still holds this ad, because a newer load may have
        // replaced it.
        if (manager.rewardAd == ad) {
            manager.rewardAd = null;
        }
        ad.destroy();
    }
}
