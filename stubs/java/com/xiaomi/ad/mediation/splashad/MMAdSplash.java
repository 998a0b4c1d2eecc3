// Stand-in for the Xiaomi mediation SDK's splash ad: loads and shows a plain view in the config's
// splash container (or the splash activity), reports it shown and then dismissed.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseAd;
import com.xiaomi.ad.mediation.MMBaseLoader;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;

public class MMAdSplash extends MMBaseLoader {
    public interface SplashAdInteractionListener extends AdLoadAndShowInteractionListener {
        void onAdSkip();
    }

    public MMAdSplash(Context context, String placementId) {
        super(context, placementId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        answer(config, c -> new Splash(context, placementId, c).show(listener), listener::onError);
    }

    private static final class Splash extends MMBaseAd {
        Splash(Context context, String placementId, MMAdConfig c) {
            super(context, placementId, c);
        }

        void show(SplashAdInteractionListener listener) {
            Context where = config.getSplashActivity() != null ? config.getSplashActivity() : context;
            if (place(config.getSplashContainer(), where, true, v -> listener.onAdClicked()) == null) {
                listener.onError(new MMAdError(-2, "-2", "no splash container"));
                return;
            }
            listener.onAdShow();
            // Dismisses on the next main-thread turn and never calls onAdSkip, whereas a real
            // splash stays up until its countdown ends or the user skips it.
            MAIN.post(() -> {
                destroy();
                listener.onAdDismissed();
            });
        }
    }
}
