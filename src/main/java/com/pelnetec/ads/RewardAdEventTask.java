/*
 * When run, calls one reward video callback on the router's target, chosen by kind: 0 clicked, 1
 * or 3 closed, 2 shown, and any other value video complete. The ad passed to the constructor is
 * handed to that callback.
 */
package com.pelnetec.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

// Dispatches a reward video ad event, chosen by kind, to the router's target
public final class RewardAdEventTask implements Runnable {

    public final AdEventRouter listener;
    public final MMRewardVideoAd ad;

    public final int kind;

    public RewardAdEventTask(AdEventRouter listener, MMRewardVideoAd ad, int kind) {
        this.kind = kind;
        // Every branch assigns the same listener and ad, so kind matters only in run.
        switch (kind) {
            case 1:
                this.listener = listener;
                this.ad = ad;
                break;
            case 2:
                this.listener = listener;
                this.ad = ad;
                break;
            case 3:
                this.listener = listener;
                this.ad = ad;
                break;
            case 4:
                this.listener = listener;
                this.ad = ad;
                break;
            default:
                this.listener = listener;
                this.ad = ad;
                break;
        }
    }

    @Override
    public final void run() {
        // Kinds 1 and 3 both end in onAdClosed. Kind 4, negative values and anything above 4 fall
        // to onAdVideoComplete.
        switch (kind) {
            case 0:
                ((MMRewardVideoAd.RewardVideoAdInteractionListener) listener.target).onAdClicked(ad);
                break;
            case 1:
                ((MMRewardVideoAd.RewardVideoAdInteractionListener) listener.target).onAdClosed(ad);
                break;
            case 2:
                ((MMRewardVideoAd.RewardVideoAdInteractionListener) listener.target).onAdShown(ad);
                break;
            case 3:
                ((MMRewardVideoAd.RewardVideoAdInteractionListener) listener.target).onAdClosed(ad);
                break;
            default:
                ((MMRewardVideoAd.RewardVideoAdInteractionListener) listener.target).onAdVideoComplete(ad);
                break;
        }
    }
}
