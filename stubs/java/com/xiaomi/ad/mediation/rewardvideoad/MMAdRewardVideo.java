// Stand-in for the Xiaomi mediation SDK's reward video loader: a load answers with an
// MMRewardVideoAd for its placement, or with an MMAdError when MMAdConfig.fill is off.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseLoader;

public class MMAdRewardVideo extends MMBaseLoader {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        answer(config, c -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(context, placementId, c)),
                listener::onRewardVideoAdLoadError);
    }
}
