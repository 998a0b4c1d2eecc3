package com.pelnetec.ads;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * A preloaded GDT reward video and the listener that takes its events once it is shown (state):
 * the holder is the ad's listener and hands each event on.
 */
public final class RewardAdHolder implements RewardVideoADListener {
    public RewardVideoAD ad;
    public RewardVideoADListener state;
    // While the ad is preloaded: its placement and the collector (AdLoader) that takes it.
    public String placementId;
    public AdListenerAdapter listener;

    public RewardAdHolder(RewardVideoAD ad, RewardVideoADListener state) {
        this.ad = ad;
        this.state = state;
    }

    @Override
    public final void onADLoad() {
        if (listener != null) listener.onRewardLoaded(placementId, this);
        if (state != null) state.onADLoad();
    }

    @Override
    public final void onError(AdError error) {
        if (listener != null) listener.onError(error.getErrorCode(), error.getErrorMsg());
        if (state != null) state.onError(error);
    }

    @Override
    public final void onADShow() {
        if (state != null) state.onADShow();
    }

    @Override
    public final void onADClick() {
        if (state != null) state.onADClick();
    }

    @Override
    public final void onVideoComplete() {
        if (state != null) state.onVideoComplete();
    }

    @Override
    public final void onReward() {
        if (state != null) state.onReward();
    }

    @Override
    public final void onADClose() {
        if (state != null) state.onADClose();
    }
}
