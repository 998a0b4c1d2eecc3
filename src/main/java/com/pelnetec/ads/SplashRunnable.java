package com.pelnetec.ads;

import com.mi.mobilead.activity.SplashHorActivity;

/** SplashHorActivity's fallback: closes the splash when no ad event has closed it in time. */
public final class SplashRunnable implements Runnable {
    public final SplashHorActivity activity;

    public SplashRunnable(SplashHorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finishSplash();
    }
}
