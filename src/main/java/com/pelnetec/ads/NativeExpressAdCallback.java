/*
 * Takes the result of one CSJ express ad load. A failure or an empty list reports event 3 and
 * answers 3. Otherwise the first ad in the list replaces whatever the manager held and is
 * rendered; any further ads are ignored. The FloatAdController built for that ad receives both its
 * interaction events and, wrapped in an AdListenerAdapter, its dislike events.
 */
package com.pelnetec.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads a CSJ express ad for AdManagerCore and hands the first one to a FloatAdController, which
 * shows it floating over the activity with the given height.
 */
public final class NativeExpressAdCallback extends AdLoaderBase {
    public final AdManagerCore adManager;
    public final Activity activity;
    public final AdCallback callback;
    public final int height;

    public NativeExpressAdCallback(AdManagerCore adManager, Activity activity, String codeId, AdCallback callback, int height) {
        this.adManager = adManager;
        this.activity = activity;
        this.placementId = codeId;
        this.callback = callback;
        this.height = height;
    }

    @Override
    public final void onError(int code, String message) {
        // A zero code falls back to the message, as when onNativeExpressAdLoad finds no ad and
        // passes 0 with an empty message.
        this.adManager.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3,
                code != 0 ? IntStringConcat.concat(code, "") : message);
        this.callback.result(3);
    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        TTNativeExpressAd ad = ads != null && ads.size() > 0 ? ads.get(0) : null;
        if (ad == null) {
            onError(0, "");
            return;
        }
        // The manager's old resources are released before nativeExpressAd is overwritten with the
        // new ad.
        this.adManager.releaseResources();
        this.adManager.nativeExpressAd = ad;
        FloatAdController controller = new FloatAdController(this.adManager, this.activity, this.callback, this.placementId, this.height);
        ad.setExpressInteractionListener(controller);
        ad.setDislikeCallback(this.activity, new AdListenerAdapter(controller, this.activity));
        // render runs only after both listeners are attached.
        ad.render();
    }
}
