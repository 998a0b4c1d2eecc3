package com.pelnetec.ads;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/** Re-posts the splash ad's events on the main thread to the listener it wraps. */
public final class SplashListenerProxy implements MMAdSplash.SplashAdInteractionListener {
    public final MMAdSplash.SplashAdInteractionListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SplashListenerProxy(MMAdSplash.SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdSkip() {
        mainHandler.post(new AdEventTask(this, 0));
    }

    @Override
    public final void onAdShow() {
        mainHandler.post(new AdEventTask(this, 1));
    }

    @Override
    public final void onAdDismissed() {
        mainHandler.post(new AdEventTask(this, 2));
    }

    @Override
    public final void onAdClicked() {
        mainHandler.post(new AdEventTask(this, 3));
    }

    @Override
    public final void onError(MMAdError error) {
        mainHandler.post(new ActionRunnable(this, error));
    }
}
