/*
 * Handles the result of a CSJ express banner load. Failures and empty lists report event 3 and
 * answer 3. Otherwise the manager's ads are destroyed, and a new blank frame is stored as
 * splashView and added to the container at the requested gravity. Every non-null ad in the list is
 * added to the manager's activeAds, gets its own ExpressAdHolder as its interaction listener, and
 * is rendered.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.ads.widget.BlankFrameLayout;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads CSJ express banners for AdManagerCore into a blank frame (adContainer, kept as
 * AdManagerCore.splashView) placed at the top or bottom of the given container; each banner is
 * rendered with an ExpressAdHolder, which adds its view and reports its events.
 */
public final class NativeExpressLoadListener extends AdLoaderBase {
    public final AdManagerCore loader;
    public final Activity activity;
    public final AdCallback callback;
    public final int gravity;
    public final ViewGroup container;
    /**
     * Set on each successful load to the frame just added, and null before the first one.
     */
    public ViewGroup adContainer;

    public NativeExpressLoadListener(AdManagerCore loader, Activity activity, AdCallback callback, int gravity, ViewGroup container) {
        this.loader = loader;
        this.activity = activity;
        this.callback = callback;
        this.gravity = gravity;
        this.container = container;
    }

    @Override
    public final void onError(int code, String message) {
        this.loader.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3,
                code != 0 ? IntStringConcat.concat(code, "") : message);
        this.callback.result(3);
    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() <= 0) {
            onError(0, "");
            return;
        }
        // This runs before the new frame is created and stored in splashView.
        this.loader.destroyAllAds();
        BlankFrameLayout frame = new BlankFrameLayout(this.activity);
        this.adContainer = frame;
        this.loader.splashView = frame;
        // The frame spans the full width with wrapped height at the given gravity; for example,
        // Gravity.BOTTOM places the banners along the container's bottom edge.
        this.container.addView(frame, new FrameLayout.LayoutParams(-1, -2, this.gravity));
        for (TTNativeExpressAd ad : ads) {
            // Null entries are skipped, so a list of only nulls still leaves the empty frame in
            // place and answers nothing.
            if (ad == null) {
                continue;
            }
            this.loader.activeAds.add(ad);
            ad.setExpressInteractionListener(new ExpressAdHolder(this, ad));
            ad.render();
        }
    }
}
