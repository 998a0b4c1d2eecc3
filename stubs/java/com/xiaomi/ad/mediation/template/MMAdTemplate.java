// Stand-in for the Xiaomi mediation SDK's template ad loader: a load answers with a list of one
// MMTemplateAd for its placement, or with an MMAdError when MMAdConfig.fill is off.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMBaseLoader {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        answer(config, c -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(context, placementId, c))),
                listener::onTemplateAdLoadError);
    }
}
