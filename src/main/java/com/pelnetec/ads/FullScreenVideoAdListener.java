/*
 * The AdCallback receives 1 on show, 4 on each click, 5 when the video completes, 2 on close and 3
 * on any error. Show, the first click and errors are also reported through AdManagerCore. Before
 * it is shown, the loaded ad is stored on the manager in the slot its mode picks, and that slot is
 * set to null when the ad closes.
 */
package com.pelnetec.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads and shows a CSJ full-screen video for AdManagerCore: mode 0 keeps it as the full-screen
 * video, mode 1 as the interstitial. Each event is reported and answered on the AdCallback.
 */
public final class FullScreenVideoAdListener extends AdLoaderBase
        implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final Activity activity;
    public final AdCallback callback;
    public final AdManagerCore adManager;
    public final int mode;
    /**
     * Limits the click report to the first click; later clicks only answer 4.
     */
    public boolean clicked = false;

    public FullScreenVideoAdListener(Activity activity, AdCallback callback, AdManagerCore adManager, int mode) {
        super(mode);
        this.activity = activity;
        this.callback = callback;
        this.adManager = adManager;
        this.mode = mode;
    }

    @Override
    public final void onError(int code, String message) {
        // A nonzero code is reported in place of the message; a zero code reports the message
        // itself.
        this.adManager.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3,
                code != 0 ? IntStringConcat.concat(code, "") : message);
        this.callback.result(3);
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // A null load is handled as an error with code 0 and an empty message, so it answers 3.
        if (ad == null) {
            onError(0, "");
            return;
        }
        if (this.mode == 0) {
            this.adManager.fullScreenVideoAd = ad;
        } else {
            this.adManager.interstitialAd = ad;
        }
        // The interaction listener is attached before showing, so the show event reaches this
        // object.
        ad.setFullScreenVideoAdInteractionListener(this);
        ad.showFullScreenVideoAd(this.activity);
    }

    @Override
    public final void onAdShow() {
        this.adManager.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 1, "");
        this.callback.result(1);
    }

    @Override
    public final void onAdVideoBarClick() {
        if (!this.clicked) {
            this.clicked = true;
            this.adManager.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 4, "");
        }
        this.callback.result(4);
    }

    @Override
    public final void onVideoComplete() {
        // Completion is answered with 5 but not reported.
        this.callback.result(5);
    }

    @Override
    public final void onAdClose() {
        if (this.mode == 0) {
            // Clearing the mode's slot on close leaves the manager holding no finished ad.
            this.adManager.fullScreenVideoAd = null;
        } else {
            this.adManager.interstitialAd = null;
        }
        this.callback.result(2);
    }
}
