package com.pelnetec.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Preloads GDT ads per placement, one map per kind, and serves them to the listener of each
 * request. A request loads the placements of its config that hold no ad yet; a ResultDispatcher
 * collects the answers and hands the listener the first cached ad of a listed placement, or the
 * error once every load failed or the timeout ran out.
 */
public final class AdLoader {
    public static volatile AdLoader instance;
    /** Native express ads (LoadedResult) per placement. */
    public final HashMap nativeExpressAds = new HashMap();
    /** Splash listeners (AdListenerAdapter) per placement. */
    public final HashMap splashAds = new HashMap();
    /** Reward videos (RewardAdHolder) per placement. */
    public final HashMap rewardAds = new HashMap();
    /** Interstitials (InterstitialAdForwarder) per placement. */
    public final HashMap interstitialAds = new HashMap();
    /** Native (self-rendered) ads (NativeAdLoadListener) per placement. */
    public final HashMap nativeAds = new HashMap();

    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    // Hands the request to the dispatcher and returns the sources of the two types that hold no ad yet.
    private ArrayList<CacheKey> start(ResultDispatcher dispatcher, Object listener, String json, HashMap cache,
                                      int type, int otherType) {
        AdSourceManager sourceManager = new AdSourceManager();
        sourceManager.parseConfig(json, "");
        ArrayList<CacheKey> all = sourceManager.getAllItems();
        ArrayList<CacheKey> toLoad = new ArrayList<>();
        boolean cached = false;
        for (CacheKey source : all) {
            if (source.adType != type && source.adType != otherType) {
                continue;
            }
            List list = (List) cache.get(source.placementId);
            if (list != null && list.size() > 0) {
                cached = true;
            } else {
                toLoad.add(source);
            }
        }
        dispatcher.listener = listener;
        dispatcher.requests.clear();
        dispatcher.requests.addAll(all);
        dispatcher.pendingCount = toLoad.size();
        int timeout = AdReporter.getInstance().timeoutMs;
        dispatcher.mainHandler.postDelayed((Runnable) dispatcher.flushTask, timeout > 100 ? timeout : 100);
        if (cached) {
            dispatcher.dispatch();
        }
        return toLoad;
    }

    /** Native ads: source types 1 and 3. */
    public synchronized void loadNativeUnified(Activity activity, String json, ConfigListener listener) {
        ResultDispatcher dispatcher = new ResultDispatcher(this, 4);
        for (CacheKey source : start(dispatcher, listener, json, nativeAds, 1, 3)) {
            NativeAdLoadListener loadListener = new NativeAdLoadListener();
            loadListener.placementId = source.placementId;
            loadListener.listener = new AdListenerAdapter(dispatcher, source);
            loadListener.nativeAd = new NativeUnifiedAD(activity, source.placementId, loadListener);
            loadListener.nativeAd.loadData(source.priority);
        }
    }

    /** Native express ads: source type 8. */
    public synchronized void loadNativeExpress(Activity activity, String json, LoadResultCallback listener) {
        ResultDispatcher dispatcher = new ResultDispatcher(this, 0);
        for (CacheKey source : start(dispatcher, listener, json, nativeExpressAds, 8, 8)) {
            LoadedResult result = new LoadedResult();
            result.placementId = source.placementId;
            result.callback = new AdListenerAdapter(dispatcher, source);
            result.nativeAd = new NativeExpressAD(activity, source.placementId, result);
            result.nativeAd.loadAD(source.priority);
        }
    }

    /** Interstitials: source types 2 and 5. */
    public synchronized void loadInterstitial(Activity activity, String json, AdCallbackListener listener) {
        ResultDispatcher dispatcher = new ResultDispatcher(this, 3);
        for (CacheKey source : start(dispatcher, listener, json, interstitialAds, 2, 5)) {
            InterstitialAdForwarder forwarder = new InterstitialAdForwarder();
            forwarder.placementId = source.placementId;
            forwarder.listener = new AdListenerAdapter(dispatcher, source);
            forwarder.ad = new UnifiedInterstitialAD(activity, source.placementId, forwarder);
            forwarder.ad.loadAD();
        }
    }

    /** Reward videos: source type 4. */
    public synchronized void loadRewardVideo(Activity activity, String json, AdShowListener listener) {
        ResultDispatcher dispatcher = new ResultDispatcher(this, 2);
        for (CacheKey source : start(dispatcher, listener, json, rewardAds, 4, 4)) {
            RewardAdHolder holder = new RewardAdHolder(null, null);
            holder.placementId = source.placementId;
            holder.listener = new AdListenerAdapter(dispatcher, source);
            holder.ad = new RewardVideoAD(activity, source.placementId, holder);
            holder.ad.loadAD();
        }
    }
}
