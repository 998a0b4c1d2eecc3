package com.pelnetec.ads;

import com.mi.mobilead.activity.SplashHorActivity;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/** SplashHorActivity's splash listener: the splash ends when the ad is skipped, dismissed or fails. */
public final class SplashAdListener implements MMAdSplash.SplashAdInteractionListener {
    public final SplashHorActivity activity;
    public boolean shown;
    public boolean clicked;

    public SplashAdListener(SplashHorActivity activity) {
        this.activity = activity;
    }

    // While the ad shows, the activity's fallback timer keeps running; nothing else is due.
    @Override
    public final void onAdShow() {
        shown = true;
    }

    @Override
    public final void onAdClicked() {
        clicked = true;
    }

    @Override
    public final void onAdSkip() {
        activity.finishSplash();
    }

    @Override
    public final void onAdDismissed() {
        activity.finishSplash();
    }

    @Override
    public final void onError(MMAdError error) {
        activity.finishSplash();
    }
}
