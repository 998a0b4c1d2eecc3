// Stand-in for the Xiaomi mediation SDK's full-screen interstitial ad: showAd puts a plain view over
// the activity's content, reports it shown, then its video complete and, taking the view away, closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMBaseAd;

public class MMFullScreenInterstitialAd extends MMBaseAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    public MMFullScreenInterstitialAd(Context context, String placementId, MMAdConfig config) {
        super(context, placementId, config);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener l = listener;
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

    public void onDestroy() {
        destroy();
    }
}
