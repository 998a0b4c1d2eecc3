// Stand-in for the Xiaomi mediation SDK's reward video ad: showAd puts a plain view over the
// activity's content, reports it shown, then its video complete and, taking the view away, closed.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMBaseAd;

public class MMRewardVideoAd extends MMBaseAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);
    }

    private RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(Context context, String placementId, MMAdConfig config) {
        super(context, placementId, config);
    }

    public void setRewardAdInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener l = listener;
        place(null, activity, true, v -> {
            if (l != null) l.onAdClicked(this);
        });
        if (l == null) {
            return;
        }
        l.onAdShown(this);
        MAIN.post(() -> l.onAdVideoComplete(this));
        MAIN.post(() -> {
            destroy();
            l.onAdClosed(this);
        });
    }
}
