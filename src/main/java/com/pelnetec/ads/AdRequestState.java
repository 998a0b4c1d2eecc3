/*
 * One class answers four callers, and the constructor fixes which through mode. onResult serves
 * modes 0 to 2 as a config callback, and the RewardVideoADListener methods serve mode 3. The owner
 * and payload fields change type with the mode, so every cast below holds only for the mode that
 * built the object. The mode 0 constructor raises core.loading, and onResult lowers it again.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.pelnetec.ist.SplashAdController;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Mode 0: the config callback of ScreenUtils.preloadAd: preloads the CSJ reward and full-screen
 * videos of the config into AdLoader3's caches.
 * Mode 1: the config callback of ScreenUtils.preloadVideoAd: the same for the Xiaomi reward and
 * full-screen videos (AdManager2, TaskPools.pool).
 * Mode 2: the config callback of SplashAdController.fetchConfig: shows the house ad of the config
 * as a card (loadAd) or floating (loadFloatingAd).
 * Mode 3: the events of a served GDT reward video (AdLoadCallback.onReady), reported through
 * AdReporter and answered on the request's AdCallback.
 */
public final class AdRequestState implements Gs.ConfigCallback, RewardVideoADListener {
    /**
     * Picks the branch of onResult and the meaning of owner and payload. onResult on a mode 3
     * object falls to default and does nothing. The listener methods cast owner to AdLoadCallback,
     * so they only work on a mode 3 object.
     */
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Activity activity;
    /**
     * Lets only the first click be reported, while every click is still answered.
     */
    public boolean clicked = false;

    public AdRequestState(AdManagerCore core, String slot, Activity activity) {
        this.mode = 0;
        this.owner = core;
        this.payload = slot;
        this.activity = activity;
        // Marks a config request in flight until its answer reaches onResult in mode 0.
        core.loading = true;
    }

    public AdRequestState(AdContextHolder holder, String slot, Activity activity) {
        this.mode = 1;
        this.owner = holder;
        this.payload = slot;
        this.activity = activity;
    }

    public AdRequestState(SplashAdController controller, AdCallback callback, Activity activity) {
        this.mode = 2;
        this.owner = controller;
        this.payload = callback;
        this.activity = activity;
    }

    public AdRequestState(AdLoadCallback request, String placementId) {
        this.mode = 3;
        this.owner = request;
        this.payload = placementId;
        this.activity = request.activity;
    }

    // The source list of a config answer: its keyed override when there is one, else its own; "" when ads are off.
    private static String sourcesOf(JSONObject obj, String override) {
        // optInt gives 0 for a missing key, so an absent flag also returns "" and callers skip
        // loading.
        if (obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{})) == 0) {
            return "";
        }
        String config = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        // A non-empty override wins over the answer's own list.
        return TextUtils.isEmpty(override) ? config : override;
    }

    @Override
    public final void onResult(String result) {
        switch (this.mode) {
            case 0: {
                AdManagerCore core = (AdManagerCore) this.owner;
                // Cleared before the early returns, so an empty or unparseable answer still ends
                // the loading state.
                core.loading = false;
                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    // A malformed answer throws here, is swallowed below, and nothing is loaded.
                    JSONObject obj = new JSONObject("" + result);
                    // The override is what core finds under a field of the answer. When it is
                    // empty, the answer's own list is used.
                    String config = sourcesOf(obj, AdManagerCore.findConfigValue(core, AdHelper.defaultPath,
                            obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}))));
                    if (!TextUtils.isEmpty(config)) {
                        // No listener: what loads stays cached for the next show.
                        AdLoader3.getInstance().loadRewardVideoAd2(this.activity, config, null);
                        AdLoader3.getInstance().loadFullScreenAd(this.activity, config, null);
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            case 1: {
                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    // Mode 1 passes no override, so the answer's own list is always used.
                    String config = sourcesOf(new JSONObject("" + result), "");
                    if (!TextUtils.isEmpty(config)) {
                        // No listener: what loads stays cached for the next show.
                        TaskPools.pool.loadRewardVideo(this.activity, config, 4, null);
                        TaskPools.pool.loadFullScreen(this.activity, config, 2, null);
                        TaskPools.pool.loadFullScreen(this.activity, config, 5, null);
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            case 2: {
                SplashAdController controller = (SplashAdController) this.owner;
                AdCallback callback = (AdCallback) this.payload;
                try {
                    // Each failure path (an empty answer, a zero code, an empty ad, an exception)
                    // posts the same AdCallbackTask(callback, 3, 1) on the controller's main
                    // handler.
                    if (TextUtils.isEmpty(result)) {
                        ((Handler) controller.mainHandler).post(new AdCallbackTask(callback, 3, 1));
                        return;
                    }
                    JSONObject obj = new JSONObject("" + result);
                    int code = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    int floating = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    String tag = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    String adJson = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    // A zero or missing code, or no ad JSON, counts as failure even when the
                    // answer parses.
                    if (code == 0 || TextUtils.isEmpty(adJson)) {
                        ((Handler) controller.mainHandler).post(new AdCallbackTask(callback, 3, 1));
                        return;
                    }
                    // Only the value 1 gives the floating ad. Any other value, including a missing
                    // one, shows the card. The two calls take their arguments in different orders.
                    if (floating == 1) {
                        controller.loadFloatingAd(this.activity, adJson, callback, tag);
                    } else {
                        controller.loadAd(this.activity, callback, adJson, tag);
                    }
                } catch (Throwable t) {
                    ((Handler) controller.mainHandler).post(new AdCallbackTask(callback, 3, 1));
                }
                return;
            }
            // Mode 3 never receives a config answer, so nothing happens here.
            default:
        }
    }

    // Mode 3: the GDT reward video's events.

    private void report(int event, String message) {
        // In mode 3 the payload is the placement id, and it goes into every report.
        AdLoadCallback request = (AdLoadCallback) this.owner;
        request.adManager.reportEvent(this.activity, (String) this.payload, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), event, message);
    }

    private void answer(int code) {
        AdLoadCallback request = (AdLoadCallback) this.owner;
        // The code reaches the request's callback through the ad manager's main handler.
        AdHelper.postResult(request.callback, code, request.adManager.mainHandler);
    }

    /**
     * Loading alone reports nothing and answers nothing. Events start at show: show 1, close 2,
     * error 3, click 4, complete 5, reward 6.
     */
    @Override
    public final void onADLoad() {
    }

    @Override
    public final void onError(AdError error) {
        // The error code and message are joined with a separator into a single report message.
        report(3, error.getErrorCode() + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
        answer(3);
    }

    @Override
    public final void onADShow() {
        report(1, "");
        answer(1);
    }

    @Override
    public final void onADClick() {
        if (!this.clicked) {
            this.clicked = true;
            report(4, "");
        }
        answer(4);
    }

    @Override
    public final void onVideoComplete() {
        answer(5);
    }

    @Override
    public final void onReward() {
        answer(6);
    }

    @Override
    public final void onADClose() {
        ((AdLoadCallback) this.owner).adManager.rewardAd = null;
        answer(2);
    }
}
