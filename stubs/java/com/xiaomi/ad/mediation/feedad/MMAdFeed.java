// Stand-in for the Xiaomi mediation SDK's feed (native) ad loader: a load answers with a list of one
// MMFeedAd for its placement, or with an MMAdError when MMAdConfig.fill is off.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseLoader;

import java.util.Collections;
import java.util.List;

public class MMAdFeed extends MMBaseLoader {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        answer(config, c -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(context, placementId, c))),
                listener::onFeedAdLoadError);
    }
}
