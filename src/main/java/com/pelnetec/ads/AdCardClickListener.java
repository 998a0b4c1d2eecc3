/*
 * Reports ad clicks and impressions through the shared AdRuntime context, then posts an
 * AdCallbackTask to the host controller's main handler. Each event uses its own code: 4 for a
 * click and 3 for a show. The same code goes into both the report and the task, so the two stay in
 * step. Only a click also releases the host's timer.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.os.Handler;

import com.android.gs.mi.AdCallback;
import com.pelnetec.ist.ScreenUtils;
import com.pelnetec.ist.SplashAdController;

public final class AdCardClickListener implements AdClickListener {

    public final SplashAdController host;
    public final Activity activity;
    public final String placementId;
    public final String slotId;
    public final String sourceTag;
    public final AdCallback callback;

    public AdCardClickListener(SplashAdController host, Activity activity, String placementId, String slotId, String sourceTag, AdCallback callback) {
        this.host = host;
        this.activity = activity;
        this.placementId = placementId;
        this.slotId = slotId;
        this.sourceTag = sourceTag;
        this.callback = callback;
    }

    @Override
    public final void onAdClick() {
        AdContextHolder runtime = AdRuntime.runtime;
        runtime.reportAdEvent(activity, "", placementId, slotId, ScreenUtils.decodeLower(new byte[]{}, new byte[]{}), sourceTag, 4, "");
        SplashAdController controller = host;
        AdCallback adCallback = callback;
        Handler mainHandler = (Handler) controller.mainHandler;
        // The callback is posted rather than called, so it runs on the handler's thread instead of
        // the caller's.
        AdCallbackTask task = new AdCallbackTask(adCallback, 4, 1);
        mainHandler.post(task);
        // This runs after the callback is queued. onAdShown never calls it, so an impression alone
        // leaves the timer running.
        host.releaseTimer();
    }

    public final void onAdShown() {
        AdContextHolder runtime = AdRuntime.runtime;
        // This mirrors onAdClick with code 3 and does not touch the timer.
        runtime.reportAdEvent(activity, "", placementId, slotId, ScreenUtils.decodeLower(new byte[]{}, new byte[]{}), sourceTag, 3, "");
        SplashAdController controller = host;
        AdCallback adCallback = callback;
        Handler mainHandler = (Handler) controller.mainHandler;
        AdCallbackTask task = new AdCallbackTask(adCallback, 3, 1);
        mainHandler.post(task);
    }
}
