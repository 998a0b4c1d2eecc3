// Stand-in for the Xiaomi mediation SDK's template ad: showAd puts a plain view in the config's
// template container (or over the activity's content) and reports it shown; a click reports clicked.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;

public class MMTemplateAd extends MMBaseAd {
    public interface TemplateAdInteractionListener extends AdLoadAndShowInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();
    }

    public MMTemplateAd(Context context, String placementId, MMAdConfig config) {
        super(context, placementId, config);
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (place(config.getTemplateContainer(), context, false, v -> listener.onAdClicked()) == null) {
            listener.onAdRenderFailed();
            return;
        }
        listener.onAdLoaded();
        listener.onAdShow();
    }
}
