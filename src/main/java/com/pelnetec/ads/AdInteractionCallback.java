package com.pelnetec.ads;

import android.app.Activity;
import android.os.Handler;

import com.android.gs.mi.AdCallback;
import com.pelnetec.ist.SplashAdController;

public final class AdInteractionCallback implements AdClickListener {
    public final SplashAdController adLoader;
    public final Activity activity;
    public final String slotId;
    public final String adId;
    public final String positionId;
    public final AdCallback callback;

    public AdInteractionCallback(SplashAdController loader, Activity activity, String slotId,
                                 String adId, String positionId, AdCallback callback) {
        this.adLoader = loader;
        this.activity = activity;
        this.slotId = slotId;
        this.adId = adId;
        this.positionId = positionId;
        this.callback = callback;
    }

    @Override
    public final void onAdClick() {
        AdRuntime.runtime.reportAdEvent(this.activity, "", this.slotId, this.adId,
                AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                this.positionId, 4, "");
        ((Handler) this.adLoader.mainHandler).post(new AdCallbackTask(this.callback, 4, 1));
        this.adLoader.clearAds();
    }

    public final void onAdError() {
        AdRuntime.runtime.reportAdEvent(this.activity, "", this.slotId, this.adId,
                AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                this.positionId, 3, "");
        ((Handler) this.adLoader.mainHandler).post(new AdCallbackTask(this.callback, 3, 1));
    }
}
