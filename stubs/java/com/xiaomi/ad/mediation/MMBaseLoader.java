// Helper of the Xiaomi mediation stand-in (no SDK name the app uses): a loader for one placement
// that answers each load on the main thread, with an ad or, when MMAdConfig.fill is off, an error.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.text.TextUtils;

import java.util.function.Consumer;

public abstract class MMBaseLoader {
    protected final Context context;
    protected final String placementId;

    protected MMBaseLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    protected final void answer(MMAdConfig config, Consumer<MMAdConfig> filled, Consumer<MMAdError> failed) {
        MMAdConfig c = config != null ? config : new MMAdConfig();
        if (TextUtils.isEmpty(c.adPositionId)) {
            c.adPositionId = placementId;
        }
        final boolean fill = MMAdConfig.fill;
        MMBaseAd.MAIN.post(() -> {
            if (fill) {
                filled.accept(c);
            } else {
                failed.accept(new MMAdError(-1, "-1", "no fill: " + placementId));
            }
        });
    }
}
