/*
 * On each click, posts an AdCallbackTask carrying the values 1000000 and 1 to the
 * SplashAdController's handler. The callback therefore runs later on that handler's thread, not
 * inside the click dispatch.
 */
package com.pelnetec.ads;

import android.os.Handler;
import android.view.View;

import com.android.gs.mi.AdCallback;
import com.pelnetec.ist.SplashAdController;

public final class ButtonClickListener implements View.OnClickListener {
    public final SplashAdController owner;
    public final AdCallback callback;

    public ButtonClickListener(SplashAdController owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        ((Handler) this.owner.mainHandler).post(new AdCallbackTask(this.callback, 1000000, 1));
    }
}
