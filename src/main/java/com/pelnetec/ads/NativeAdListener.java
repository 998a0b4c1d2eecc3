/*
 * Serves as the interaction listener for feed ads from several owners, which differ only in where
 * their report fields come from. Each convenience constructor copies the owner's manager,
 * callback, activity, position, title, id and tag into the common constructor; the marker
 * arguments only select an overload. Events then answer the callback through the manager and
 * report the copied values, with the shown and click reports going out once per listener. On
 * close, the owner's type picks the cleanup: an ActivityAdController releases its own ad, a
 * NativeAdController makes the manager clear its previous ad, and any other owner makes it destroy
 * the float ads.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.android.gs.mi.AdCallback;
import com.pelnetec.ist.NativeAdController;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Interaction listener of a Xiaomi feed ad shown by one of the manager's feed loaders
 * (RewardAdController, NativeAdController, ActivityAdController): reports each event and answers
 * the loader's AdCallback (1 shown, 4 clicked, 2 closed).
 */
public final class NativeAdListener implements MMFeedAd.FeedAdInteractionListener {
    /**
     * Kept as Object so one listener type serves every owner; onAdClosed tests its runtime type to
     * pick the cleanup.
     */
    public final Object owner;
    public final AdContextHolder manager;
    public final AdCallback callback;
    public final Activity activity;
    public final String positionId;
    public final String title;
    public final String adId;
    public final String tag;
    public final String dspKey;
    /**
     * Used only in the click report, where it is appended to dspKey.
     */
    public final int interactionType;
    public boolean shown;
    public boolean clicked;

    // RewardAdController, feed interstitial (type 3)
    public NativeAdListener(RewardAdController owner, String dspKey, int interactionType, EmptyMarker marker) {
        // The marker is never read; its type only tells this overload apart from the type-6 and
        // type-10 ones.
        this(owner, owner.controller, owner.callback, owner.activity, owner.positionId, owner.title, owner.adId, owner.tag, dspKey, interactionType);
    }

    // RewardAdController, feed card (type 6)
    public NativeAdListener(RewardAdController owner, String dspKey, int interactionType, AdPlaceholder marker) {
        this(owner, owner.controller, owner.callback, owner.activity, owner.positionId, owner.title, owner.adId, owner.tag, dspKey, interactionType);
    }

    // RewardAdController, feed splash (type 10)
    public NativeAdListener(RewardAdController owner, String dspKey, int interactionType) {
        this(owner, owner.controller, owner.callback, owner.activity, owner.positionId, owner.title, owner.adId, owner.tag, dspKey, interactionType);
    }

    // NativeAdController, floating icon (type 9)
    public NativeAdListener(NativeAdController owner, String dspKey, int interactionType) {
        // NativeAdController names its fields differently: its adSlot serves as the callback,
        // adDescription as the ad id and requestTag as the tag.
        this(owner, owner.adController, owner.adSlot, owner.activity, owner.positionId, owner.title, owner.adDescription, owner.requestTag, dspKey, interactionType);
    }

    // ActivityAdController, floating feed window
    public NativeAdListener(ActivityAdController owner, String dspKey, int interactionType) {
        // Here the owner's own owner field supplies the manager and its slotId supplies the tag.
        this(owner, owner.owner, owner.callback, owner.activity, owner.positionId, owner.title, owner.adId, owner.slotId, dspKey, interactionType);
    }

    public NativeAdListener(Object owner, AdContextHolder manager, AdCallback callback, Activity activity, String positionId,
                            String title, String adId, String tag, String dspKey, int interactionType) {
        this.owner = owner;
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.positionId = positionId;
        this.title = title;
        this.adId = adId;
        this.tag = tag;
        this.dspKey = dspKey;
        this.interactionType = interactionType;
    }

    @Override
    public final void onAdShown(MMFeedAd ad) {
        // Only the first shown callback answers 1 and reports.
        if (!shown) {
            shown = true;
            manager.showAdDelayed(callback, 1);
            manager.reportAdEvent(activity, positionId, title, adId,
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 1, dspKey);
        }
    }

    @Override
    public final void onAdClicked(MMFeedAd ad) {
        manager.showAdDelayed(callback, 4);
        if (!clicked) {
            clicked = true;
            // The click report appends the interaction type to the dspKey as text; for example,
            // dspKey ab with interactionType 2 reports ab2.
            manager.reportAdEvent(activity, positionId, title, adId,
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 4, dspKey + interactionType);
            // The gate is isAdEnabled with a 2000 ms floor: delayMs 2500 passes 2500 to delayLoad,
            // while 2000 starts nothing.
            if (manager.isAdEnabled() && manager.delayMs > 2000) {
                manager.delayLoad(activity, manager.delayMs);
            }
        }
    }

    @Override
    public final void onAdClosed(MMFeedAd ad) {
        manager.showAdDelayed(callback, 2);
        // The close time is recorded before the owner-specific cleanup.
        manager.lastShowTime = SystemClock.elapsedRealtime();
        if (owner instanceof ActivityAdController) {
            ((ActivityAdController) owner).releaseAd(true);
        } else if (owner instanceof NativeAdController) {
            manager.clearPreviousAd();
        } else {
            // RewardAdController owners, and any owner other than the two types tested above, end
            // here.
            manager.destroyFloatAds();
        }
    }
}
