// Stand-in for the ByteDance CSJ ad SDK's reward video (com.bytedance.sdk.openadsdk.TTRewardVideoAd):
// showing it covers the activity with a plain view and reports it shown; then the video completes,
// the reward is verified and the ad closes. A click on the view reports a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public final class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean verified);

        void onAdClose();
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        final View view = TTAdSdk.plainView(activity, Color.DKGRAY);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        TTAdSdk.cover(activity, view);
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
            TTAdSdk.post(() -> {
                TTAdSdk.remove(view);
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true);
                    listener.onAdClose();
                }
            });
        });
    }
}
