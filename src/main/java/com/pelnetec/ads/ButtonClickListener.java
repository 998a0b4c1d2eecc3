package com.pelnetec.ads;

import android.os.Handler;
import android.view.View;

import com.android.gs.mi.AdCallback;

public final class ButtonClickListener implements View.OnClickListener {
    public final NativeAdManager owner;
    public final AdCallback callback;

    public ButtonClickListener(NativeAdManager nativeAdManager, AdCallback callback) {
        this.owner = nativeAdManager;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        ((Handler) this.owner.handler).post(new AdCallbackTask(this.callback, 1000000, 1));
    }
}
