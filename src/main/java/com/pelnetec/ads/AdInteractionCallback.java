package com.pelnetec.ads;

import android.app.Activity;
import android.os.Handler;

import com.android.gs.mi.AdCallback;

public final class AdInteractionCallback implements AdClickListener {
    public final NativeAdManager adLoader;
    public final Activity activity;
    public final String slotId;
    public final String adId;
    public final String positionId;
    public final AdCallback callback;

    public AdInteractionCallback(NativeAdManager loader, Activity activity, String slotId,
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
        String reportTag = AdManager.reportTag;
        AdManagerHolder.instance.reportAdEvent(this.activity, "", this.slotId, this.adId,
                AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                this.positionId, 4, "");
        ((Handler) this.adLoader.handler).post(new AdCallbackTask(this.callback, 4, 1));
        this.adLoader.clearAds();
    }

    public final void onAdError() {
        String reportTag = AdManager.reportTag;
        AdManagerHolder.instance.reportAdEvent(this.activity, "", this.slotId, this.adId,
                AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                this.positionId, 3, "");
        ((Handler) this.adLoader.handler).post(new AdCallbackTask(this.callback, 3, 1));
    }
}
