// Stand-in for the Xiaomi mediation SDK's banner loader: a load answers with one MMBannerAd for its
// placement, or with an MMAdError when MMAdConfig.fill is off.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMBaseLoader {
    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        answer(config, c -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, placementId, c))),
                listener::onBannerAdLoadError);
    }
}
