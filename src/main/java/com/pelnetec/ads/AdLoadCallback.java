/*
 * Turns a remote ad configuration into one ad load, then shows the ad as soon as it arrives. An
 * instance first serves as the config callback. onResult parses the JSON, picks an ad source by
 * placement, takes that source's next item and starts the matching load through AdLoader. It
 * passes a new instance, or an InterstitialAdController, as that load's listener. Those child
 * instances receive onLoaded or onReady, store the ad on the shared AdReporter and show it at
 * once, while failures post result code 3 to the caller's AdCallback.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.json.JSONObject;
import com.pelnetec.ist.ScreenUtils;

public final class AdLoadCallback implements AdCallbackListener, AdShowListener, Gs.ConfigCallback {
    /**
     * Only onError and onLoaded read this. onResult creates children with 0 for the type-5
     * interstitial, 1 for reward video and 2 for the type-2 interstitial.
     */
    public final int mode;
    public final Activity activity;
    public final String placementId;
    public final AdCallback callback;
    /**
     * Shared reporter that holds the main-thread handler, the ad sources and the current
     * interstitial and reward ads.
     */
    public final AdReporter adManager;

    /**
     * Every mode branch stores the same four values, so mode only matters later, in the callbacks.
     */
    public AdLoadCallback(Activity activity, AdCallback adCallback, AdReporter adCallbackHolder, String str, int i) {
        this.mode = i;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    this.adManager = adCallbackHolder;
                    this.activity = activity;
                    this.placementId = str;
                    this.callback = adCallback;
                    return;
                }
                this.adManager = adCallbackHolder;
                this.callback = adCallback;
                this.placementId = str;
                this.activity = activity;
                return;
            }
            this.adManager = adCallbackHolder;
            this.activity = activity;
            this.placementId = str;
            this.callback = adCallback;
            return;
        }
        this.adManager = adCallbackHolder;
        this.activity = activity;
        this.placementId = str;
        this.callback = adCallback;
    }

    @Override
    public void onError(int i, String str) {
        // All three branches do the same thing: report this placement's failure with status 3,
        // then post result 3 to the callback on the main handler.
        switch (this.mode) {
            case 0:
                this.adManager.reportEvent(this.activity, this.placementId, "", ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), 3, "");
                ScreenUtils.postResult(this.callback, 3, this.adManager.mainHandler);
                return;
            case 1:
                this.adManager.reportEvent(this.activity, this.placementId, "", ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), 3, "");
                ScreenUtils.postResult(this.callback, 3, this.adManager.mainHandler);
                return;
            default:
                this.adManager.reportEvent(this.activity, this.placementId, "", ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), 3, "");
                ScreenUtils.postResult(this.callback, 3, this.adManager.mainHandler);
                return;
        }
    }

    @Override
    public void onResult(String str) {
        // Any throwable, from malformed JSON to a failing loader call, ends in the catch below,
        // which posts result 3 so the caller still hears back.
        try {
            // A null or empty config leaves nothing to load, so the caller gets result 3 at once.
            if (TextUtils.isEmpty(str)) {
                AdCallback adCallback = this.callback;
                this.adManager.mainHandler.post(new AdCallbackTask(adCallback, 3, 0));

            } else {
                JSONObject jSONObject = new JSONObject("" + str);
                // This value must be nonzero, as checked below, before any ad is loaded; zero
                // skips straight to result 3.
                int optInt = jSONObject.optInt(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                jSONObject.optInt(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                jSONObject.optInt(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                String optString = jSONObject.optString(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                jSONObject.optInt(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), 0);
                String str2 = AdReporter.TAG;
                // Updates the shared enabled flag; when the key is missing it keeps its current
                // value, because that value is passed as the default.
                this.adManager.enabled = jSONObject.optInt(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.adManager.enabled ? 1 : 0) == 1;
                String optString2 = jSONObject.optString(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                str = (TextUtils.isEmpty(optString2) && !TextUtils.isEmpty("") && "".contains(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}))) ? "" : optString2;
                // A non-empty value from lookupValue, keyed by the cached referrer and this
                // string, replaces the config string read above.
                str2 = AdReporter.lookupValue(this.adManager, ScreenUtils.cachedReferrer, str);
                if (!TextUtils.isEmpty(str2)) {
                    optString = str2;
                }
                if (TextUtils.isEmpty(optString)) {
                    optString = "";
                }
                // The placement decides which source parses the config: the default source, unless
                // the placement matches one of two decoded ids that select altSource or
                // extraSource.
                AdSourceManager defaultSource = this.adManager.defaultSource;
                if (ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.placementId)) {
                    defaultSource = this.adManager.altSource;
                } else if (ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.placementId)) {
                    defaultSource = this.adManager.extraSource;
                }

                defaultSource.parseConfig(optString, "");
                // For this placement the source drops items of types 5 and 4, which below would
                // start the mode-0 interstitial and the reward video.
                if (ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.placementId)) {
                    defaultSource.removeTypes(5);
                    defaultSource.removeTypes(4);
                }
                // nextItem picks the entry to load; a null entry falls to result 3, the same as a
                // zero switch value.
                AdSourceConfig cacheWriteTask = defaultSource.nextItem();
                if (optInt != 0 && cacheWriteTask != null) {
                    // Only the reward path gets this adapter in place of the caller's callback, so
                    // reward-video results are routed through this instance.
                    AdCallbackAdapter adCallback2 = new AdCallbackAdapter(this);
                    String str3 = defaultSource.lastConfig;
                    // The item's adType now picks the loader, and each loader gets the source's
                    // lastConfig as its second argument.
                    optInt = cacheWriteTask.adType;
                    if (optInt == 3) {
                        AdReporter adCallbackHolder = this.adManager;
                        Activity activity = this.activity;
                        String str4 = cacheWriteTask.placementId;
                        // optInt is 3 here, so this is getRate(3, hits); the type-8 branch
                        // likewise calls getRate(8, hits).
                        optInt = adCallbackHolder.getRate(optInt, cacheWriteTask.hits);
                        AdCallback adCallback3 = this.callback;
                        AdLoader.getInstance().loadNativeUnified(activity, str3, new InterstitialAdController(adCallbackHolder, activity, str4, adCallback3, optInt, 0));
                    } else if (optInt == 2) {
                        AdReporter adCallbackHolder2 = this.adManager;
                        Activity activity2 = this.activity;
                        String str5 = cacheWriteTask.placementId;
                        AdCallback adCallback5 = this.callback;
                        // The current interstitial is closed and destroyed before a new one loads,
                        // because onLoaded overwrites adManager.interstitialAd.
                        adCallbackHolder2.closeInterstitial();
                        adCallbackHolder2.destroyInterstitial();
                        // Mode 2 makes onLoaded use the three-argument handler and the no-argument
                        // show().
                        AdLoader.getInstance().loadInterstitial(activity2, str3, new AdLoadCallback(activity2, adCallback5, adCallbackHolder2, str5, 2));
                    } else if (optInt == 8) {
                        AdReporter adCallbackHolder3 = this.adManager;
                        Activity activity3 = this.activity;
                        String str6 = cacheWriteTask.placementId;
                        optInt = adCallbackHolder3.getRate(optInt, cacheWriteTask.hits);
                        AdCallback adCallback4 = this.callback;
                        AdLoader.getInstance().loadNativeExpress(activity3, str3, new InterstitialAdController(adCallbackHolder3, activity3, str6, adCallback4, optInt, 1));
                    } else if (optInt == 4) {
                        AdReporter adCallbackHolder4 = this.adManager;
                        Activity activity4 = this.activity;
                        String str7 = cacheWriteTask.placementId;
                        AdLoader.getInstance().loadRewardVideo(activity4, str3, new AdLoadCallback(activity4, adCallback2, adCallbackHolder4, str7, 1));
                    } else if (optInt == 5) {
                        AdReporter adCallbackHolder5 = this.adManager;
                        Activity activity5 = this.activity;
                        String str8 = cacheWriteTask.placementId;
                        AdCallback adCallback6 = this.callback;
                        adCallbackHolder5.closeInterstitial();
                        adCallbackHolder5.destroyInterstitial();
                        // Mode 0 makes onLoaded use the two-argument handler and show(activity).
                        AdLoader.getInstance().loadInterstitial(activity5, str3, new AdLoadCallback(activity5, adCallback6, adCallbackHolder5, str8, 0));
                    } else {
                        // Any other adType, such as 1, has no loader and ends with result 3.
                        AdCallback adCallback7 = this.callback;
                        this.adManager.mainHandler.post(new AdCallbackTask(adCallback7, 3, 0));
                    }

                } else {
                    AdCallback adCallback8 = this.callback;
                    this.adManager.mainHandler.post(new AdCallbackTask(adCallback8, 3, 0));
                }
            }

        } catch (Throwable th) {
            this.adManager.mainHandler.post(new AdCallbackTask(this.callback, 3, 0));
        }
    }

    @Override
    public void onLoaded(String str, InterstitialAdForwarder interstitialAdForwarder) {
        switch (this.mode) {
            case 0:
                AdReporter adManager = this.adManager;
                // Stored on the reporter so that a later type-2 or type-5 load can close and
                // destroy it first.
                UnifiedInterstitialAD unifiedInterstitialAD = interstitialAdForwarder.ad;
                adManager.interstitialAd = unifiedInterstitialAD;
                interstitialAdForwarder.delegate = new InterstitialAdHandler(this, str);
                if (unifiedInterstitialAD != null) {
                    // The forwarder's ready flag selects full-screen display; otherwise the ad is
                    // shown as a regular interstitial.
                    if (interstitialAdForwarder.ready) {
                        unifiedInterstitialAD.showFullScreenAD(this.activity);
                    } else {
                        unifiedInterstitialAD.show(this.activity);
                    }
                }
                return;
            default:
                adManager = this.adManager;
                unifiedInterstitialAD = interstitialAdForwarder.ad;
                adManager.interstitialAd = unifiedInterstitialAD;
                interstitialAdForwarder.delegate = new InterstitialAdHandler(this, str, null);
                if (unifiedInterstitialAD != null) {
                    if (interstitialAdForwarder.ready) {
                        unifiedInterstitialAD.showFullScreenAD(this.activity);
                    } else {
                        unifiedInterstitialAD.show();
                    }
                }
                return;
        }
    }

    @Override
    public void onReady(String str, RewardAdHolder rewardAdHolder) {
        // Runs for reward-video loads. The ad is stored on the reporter and given an
        // AdRequestState bound to this instance and str. It is then shown immediately.
        RewardVideoAD rewardVideoAD = rewardAdHolder.ad;
        AdReporter adCallbackHolder = this.adManager;
        adCallbackHolder.rewardAd = rewardVideoAD;
        rewardAdHolder.state = new AdRequestState(this, str);
        rewardVideoAD.showAD();
    }
}
