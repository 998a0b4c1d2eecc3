// Stand-in for the Xiaomi mediation SDK's full-screen interstitial loader: a load answers with an
// MMFullScreenInterstitialAd for its placement, or with an MMAdError when MMAdConfig.fill is off.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseLoader;

public class MMAdFullScreenInterstitial extends MMBaseLoader {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        answer(config, c -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(context, placementId, c)),
                listener::onFullScreenInterstitialAdLoadError);
    }
}
