// Stand-in for the Tencent GDT ad SDK's reward video listener
// (com.qq.e.ads.rewardvideo.RewardVideoADListener).
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onError(AdError error);

    void onADShow();

    void onADClick();

    void onVideoComplete();

    void onReward();

    void onADClose();
}
