// Stand-in for the Xiaomi mediation SDK's banner ad: show puts a plain view in the config's banner
// container (or over the activity's content) and reports it shown; a click on it reports clicked.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMBaseAd;

public class MMBannerAd extends MMBaseAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    public MMBannerAd(Context context, String placementId, MMAdConfig config) {
        super(context, placementId, config);
    }

    public void show(AdBannerActionListener listener) {
        if (place(config.getBannerContainer(), context, false, v -> listener.onAdClicked()) == null) {
            listener.onAdRenderFail(-2, "no banner container");
            return;
        }
        listener.onAdShow();
    }
}
