package com.pelnetec.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.ads.widget.BlankFrameLayout;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Loads a CSJ splash for AdManagerCore and shows it over the activity in a blank frame
 * (AdManagerCore.splashView); its show, click and close events go through an AdListenerAdapter.
 */
public final class SplashAdHandler implements TTAdNative.CSJSplashAdListener {
    public final AdManagerCore adController;
    public final Activity activity;
    public final AdCallback adCallback;
    public final int showPercent;
    public String placementId = "";
    // Set once the click has been reported.
    public boolean clickReported = false;

    public SplashAdHandler(AdManagerCore adController, Activity activity, AdCallback adCallback, int showPercent) {
        this.adController = adController;
        this.activity = activity;
        this.adCallback = adCallback;
        this.showPercent = showPercent;
    }

    @Override
    public final void onSplashLoadSuccess(CSJSplashAd ad) {
    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        this.adController.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3,
                error.getCode() != 0 ? IntStringConcat.concat(error.getCode(), "") : error.getMsg());
        this.adController.notifyError(this.adCallback, 3);
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        onSplashLoadFail(error);
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd ad) {
        if (ad == null) {
            onSplashLoadFail(new CSJAdError(0, ""));
            return;
        }
        if (this.adController.splashView != null) {
            AdManagerCore.removeFromParent(this.adController.splashView);
        }
        BlankFrameLayout frame = new BlankFrameLayout(this.activity);
        this.adController.splashView = frame;
        this.activity.addContentView(frame, new ViewGroup.LayoutParams(-1, -1));
        frame.addView(ad.getSplashView(), new ViewGroup.LayoutParams(-1, -1));
        ad.setSplashAdListener(new AdListenerAdapter(this, ""));
    }
}
