/*
 * Implements both the load callbacks (ConfigListener, LoadResultCallback) and the GDT event
 * listeners. A result arrives through onSuccess in mode 0 or onLoaded in mode 1, and an empty
 * result becomes an error with code 0. A served ad is stored on AdReporter, its view is put in a
 * full-screen layer held in floatLayout, and the ad is started. Exposure and click events from
 * either SDK listener go to the shared shown and clicked helpers. Result codes are 1 shown, 4
 * clicked, 3 failed, 2 closed, and all are posted through AdReporter's main handler.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.ads.widget.NativeAdView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Shows a preloaded GDT ad as an interstitial over the activity for AdReporter: mode 0 a native
 * ad in a NativeAdView (from AdLoader.loadNativeUnified), mode 1 a native express view (from
 * AdLoader.loadNativeExpress). The previous interstitial is taken down first; each event is
 * reported and answered on the AdCallback.
 */
public final class InterstitialAdController implements ConfigListener, LoadResultCallback,
        NativeADEventListener, NativeExpressAD.NativeExpressADListener {
    public final AdReporter adController;
    public final Activity activity;
    public final String placementId;
    public final AdCallback callback;
    // The rate AdReporter.getRate gave for the source's type.
    public final int rate;
    public final int mode;
    /**
     * Limits the click report to the first click, across both the native and the express listener
     * paths.
     */
    public boolean clicked = false;

    public InterstitialAdController(AdReporter adController, Activity activity, String placementId, AdCallback callback, int rate, int mode) {
        this.adController = adController;
        this.activity = activity;
        this.placementId = placementId;
        this.callback = callback;
        this.rate = rate;
        this.mode = mode;
    }

    // Puts the view centred in a full-screen layer over the activity (AdReporter.floatLayout).
    private void showLayer(android.view.View view) {
        // The ad spans the width and wraps its height, centred in a layer that fills the activity,
        // so it sits over the existing content.
        FrameLayout layer = new FrameLayout(this.activity);
        layer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.adController.floatLayout = layer;
        this.activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Mode 0: the native ad is served. */
    @Override
    public final void onSuccess(String placementId, NativeAdLoadListener result) {
        List ads = result.adList;
        // Only the first ad in the list is shown; a null or empty list answers 3.
        NativeUnifiedADData data = ads != null && ads.size() > 0 ? (NativeUnifiedADData) ads.get(0) : null;
        if (data == null) {
            onError(0, "");
            return;
        }
        // Both calls run before nativeAdB is overwritten with the new ad.
        this.adController.closeInterstitial();
        this.adController.destroyInterstitial();
        this.adController.nativeAdB = data;
        NativeAdView adView = new NativeAdView(this.activity);
        // The view's own click action comes back to this controller through a ClickActionListener.
        adView.bindAdData(data, new ClickActionListener(this));
        showLayer(adView);
        // The event listener is set before binding, and the ad is bound with the view's clickable
        // views, so taps on them raise onADClicked.
        data.setNativeAdEventListener(this);
        data.bindAdToView(this.activity, adView, null, adView.getClickableViews());
        adView.playVideo();
    }

    /** Mode 1: the native express ad is served. */
    @Override
    public final void onLoaded(String placementId, LoadedResult result) {
        List ads = result.ads;
        // Same rule as mode 0: only the first express view is used, and a missing one answers 3.
        NativeExpressADView view = ads != null && ads.size() > 0 ? (NativeExpressADView) ads.get(0) : null;
        if (view == null) {
            onError(0, "");
            return;
        }
        this.adController.closeInterstitial();
        this.adController.destroyInterstitial();
        this.adController.expressAd = view;
        result.listener = this;
        showLayer(view);
        // render runs only after the view is already inside the layer on screen.
        view.render();
    }

    @Override
    public final void onError(int code, String message) {
        // The report message joins the numeric code, a decoded string and the SDK message.
        this.adController.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3,
                code + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + message);
        // The result is posted through AdReporter.mainHandler rather than passed to the callback
        // directly.
        AdHelper.postResult(this.callback, 3, this.adController.mainHandler);
    }

    private void shown() {
        this.adController.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 1, "");
        AdHelper.postResult(this.callback, 1, this.adController.mainHandler);
    }

    private void clicked() {
        if (!this.clicked) {
            this.clicked = true;
            this.adController.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 4, "");
        }
        AdHelper.postResult(this.callback, 4, this.adController.mainHandler);
    }

    @Override
    public final void onADExposed() {
        shown();
    }

    @Override
    public final void onADClicked() {
        clicked();
    }

    @Override
    public final void onADError(AdError error) {
        // Unlike onNoAD, a native ad error closes the interstitial before it is reported.
        this.adController.closeInterstitial();
        onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onADLoaded(List<NativeExpressADView> views) {
    }

    @Override
    public final void onNoAD(AdError error) {
        onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public final void onRenderFail(NativeExpressADView view) {
        // A failed render closes the layer that onLoaded already added, then answers 3 with code
        // 0.
        this.adController.closeInterstitial();
        onError(0, "");
    }

    @Override
    public final void onADExposure(NativeExpressADView view) {
        shown();
    }

    @Override
    public final void onADClicked(NativeExpressADView view) {
        clicked();
    }

    @Override
    public final void onADClosed(NativeExpressADView view) {
        // A closed express ad is both closed and destroyed before 2 is posted.
        this.adController.closeInterstitial();
        this.adController.destroyInterstitial();
        AdHelper.postResult(this.callback, 2, this.adController.mainHandler);
    }

    @Override
    public final void onADLeftApplication(NativeExpressADView view) {
    }
}
