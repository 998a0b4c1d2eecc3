/*
 * Both constructors copy the owner, activity and callback from the AdLoadCallback that made the
 * request. The extra ListenerMarker argument only selects mode 1 and is not kept. Exposure answers
 * 1, each click answers 4 (reported only once), close answers 2 after destroying the interstitial,
 * and no ad or a render failure answers 3. The other SDK callbacks do nothing. Results are posted
 * through the owner's main handler.
 */
package com.pelnetec.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * The events of a served GDT interstitial (set as its forwarder's delegate by AdLoadCallback):
 * each is reported through AdReporter and answered on the request's AdCallback. Mode 0 is the
 * popup interstitial, mode 1 the full-screen one.
 */
public final class InterstitialAdHandler implements UnifiedInterstitialADListener {
    public final AdReporter owner;
    public final Activity context;
    public final AdCallback callback;
    public final String placementId;
    public final int mode;
    /**
     * Only the first click is reported; every click still answers 4.
     */
    public boolean clicked = false;

    public InterstitialAdHandler(AdLoadCallback request, String placementId) {
        this.owner = request.adManager;
        this.context = request.activity;
        this.callback = request.callback;
        this.placementId = placementId;
        this.mode = 0;
    }

    public InterstitialAdHandler(AdLoadCallback request, String placementId, ListenerMarker marker) {
        this.owner = request.adManager;
        this.context = request.activity;
        this.callback = request.callback;
        this.placementId = placementId;
        this.mode = 1;
    }

    /**
     * Every report uses this handler's placement and an empty ad id.
     */
    private void report(int event, String message) {
        this.owner.reportEvent(this.context, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), event, message);
    }

    @Override
    public final void onADReceive() {
    }

    @Override
    public final void onNoAD(AdError error) {
        // The message joins the SDK error code, a decoded string and the error text.
        report(3, error.getErrorCode() + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
        AdHelper.postResult(this.callback, 3, this.owner.mainHandler);
    }

    @Override
    public final void onADOpened() {
    }

    @Override
    public final void onADExposure() {
        report(1, "");
        AdHelper.postResult(this.callback, 1, this.owner.mainHandler);
    }

    @Override
    public final void onADClicked() {
        if (!this.clicked) {
            this.clicked = true;
            report(4, "");
        }
        AdHelper.postResult(this.callback, 4, this.owner.mainHandler);
    }

    @Override
    public final void onADLeftApplication() {
    }

    @Override
    public final void onADClosed() {
        // The interstitial is destroyed before the close result 2 is posted.
        this.owner.destroyInterstitial();
        AdHelper.postResult(this.callback, 2, this.owner.mainHandler);
    }

    @Override
    public final void onRenderSuccess() {
    }

    @Override
    public final void onRenderFail() {
        // A render failure carries no SDK detail, so it is reported with an empty message.
        report(3, "");
        AdHelper.postResult(this.callback, 3, this.owner.mainHandler);
    }

    @Override
    public final void onVideoCached() {
    }
}
