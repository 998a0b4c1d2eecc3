/*
 * Runs in one of two modes fixed at construction. In the pool mode, each load method parses a JSON
 * source config and keeps the sources of one ad type. It splits them into placements that already
 * hold cached ads and empty ones not under an error back-off, then starts SDK loads for the empty
 * ones. It also schedules either an immediate answer or a timeout on a per-call round object that
 * answers the listener. handleAdError records a placement's failure, and isBackingOff keeps it out
 * of loads until that back-off ends. In banner mode the instance receives GDT banner events,
 * places the banner in its container and reports exposure, click, failure and close.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.pelnetec.ist.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mode 0 ((int) constructor): the Xiaomi preload pool (TaskPools.pool). Each load parses the
 * config's sources, serves a cached ad of the type when one is there and loads the others into
 * the per-placement caches, answering the listener through an AdLoadState / FeedAdLoader round.
 * Mode 1: the listener of a GDT banner loaded for AdReporter.
 */
public final class AdManager2 implements UnifiedBannerADListener {
    /**
     * 0 for the pool, 1 for the GDT banner listener; set only by the constructor used.
     */
    public final int mode;
    // pool: feed ads, template ads (LoadedAd), full-screen ads and reward ads by placement
    public final LinkedHashMap<String, List<MMFeedAd>> ads = new LinkedHashMap<>();
    public final LinkedHashMap adsByPlacement = new LinkedHashMap();
    public final LinkedHashMap<String, List<MMFullScreenInterstitialAd>> cachedAds = new LinkedHashMap<>();
    public final LinkedHashMap rewardAdsByKey = new LinkedHashMap();
    // per placement: time of the last load error and the back-off it set
    public final HashMap<String, long[]> errorBackoff = new HashMap<>();
    // GDT banner listener
    public AdReporter holder;
    public Activity activity;
    public String placementId;
    public AdCallback callback;
    public ViewGroup container;
    public boolean exposed;
    public boolean clicked;

    /**
     * The banner fields stay null here; the banner callbacks read holder, so they need a mode-1
     * instance.
     */
    public AdManager2(int kind) {
        this.mode = 0;
    }

    /**
     * Stores what the banner callbacks need: holder supplies the banner view, reporting and main
     * handler, container receives the view, and callback gets each result code.
     */
    public AdManager2(AdReporter holder, Activity activity, String placementId, AdCallback callback, ViewGroup container) {
        this.mode = 1;
        this.holder = holder;
        this.activity = activity;
        this.placementId = placementId;
        this.callback = callback;
        this.container = container;
    }

    // A failed load keeps the placement out of the pool's loads for 30 s, 5 s longer on each repeat.
    public final void handleAdError(MMAdError error, String key) {
        // An empty key records nothing, so a source without a placement never backs off.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Guarded by the map's own monitor, not the instance lock the load methods hold, so
        // recording an error does not contend with a running load call.
        synchronized (errorBackoff) {
            long now = SystemClock.elapsedRealtime();
            long[] last = errorBackoff.get(key);
            // A repeat counts only within the old back-off plus 5 s. Example: errors at 0 s and
            // then 32 s give 30 s and then 35 s (32 < 35); a third error at 100 s is outside 32 +
            // 40 s, so the back-off resets to 30 s.
            long backoff = last != null && now - last[0] < last[1] + 5000L ? last[1] + 5000L : 30000L;
            errorBackoff.put(key, new long[]{now, backoff});
        }
    }

    public final boolean isBackingOff(String key) {
        synchronized (errorBackoff) {
            long[] last = errorBackoff.get(key);
            // elapsedRealtime is monotonic, so changing the wall clock neither shortens nor
            // lengthens a back-off; a placement with no recorded error never backs off.
            return last != null && SystemClock.elapsedRealtime() - last[0] < last[1];
        }
    }

    // The rules list the placements (or ad types) that may be shown, each with an optional percent.
    public final boolean canShowAd(String rules, String positionId, int type) {
        // The placement's own entry wins, and the type, as a decimal string, is looked up only
        // when that entry is empty. Example: rules with an entry for "3" but none for placement p
        // decide canShowAd(rules, p, 3) by the "3" entry.
        String value = AdContextHolder.findValue(rules, positionId);
        if (TextUtils.isEmpty(value)) {
            value = AdContextHolder.findValue(rules, String.valueOf(type));
        }
        return AdContextHolder.passes(value);
    }

    // As canShowAd, for a placement whose template ad the pool holds.
    public final boolean canShowTemplateAd(String rules, String positionId, int type) {
        List cached = (List) adsByPlacement.get(positionId);
        // The rules are read only when the placement has at least one cached template ad; an empty
        // or missing list gives false.
        return cached != null && cached.size() > 0 && canShowAd(rules, positionId, type);
    }

    // The sources of the given type in the config; those with nothing cached and no back-off go to load.
    public final ArrayList<CacheKey> sourcesOf(String json, int adType, Map cache, List<CacheKey> served, List<CacheKey> toLoad) {
        AdSourceManager sources = new AdSourceManager();
        sources.parseConfig(json, "");
        ArrayList<CacheKey> cached = new ArrayList<>();
        for (Object item : sources.getAllItems()) {
            CacheKey source = (CacheKey) item;
            // Null items and sources of other types are dropped before anything is counted.
            if (source == null || source.adType != adType) {
                continue;
            }
            // Every source of the type goes into served, whether it is cached, loading or backing
            // off. Example: A cached, B empty and backing off, and C empty give served A, B, C,
            // toLoad C, and the returned list A.
            served.add(source);
            List list = (List) cache.get(source.placementId);
            if (list != null && list.size() > 0) {
                cached.add(source);
            } else if (!isBackingOff(source.placementId)) {
                toLoad.add(source);
            }
        }
        return cached;
    }

    public static MMAdConfig newConfig(Activity activity) {
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        // Image size is the screen in pixels; view size is the screen in dp from AdHelper.
        config.imageWidth = activity.getResources().getDisplayMetrics().widthPixels;
        config.imageHeight = activity.getResources().getDisplayMetrics().heightPixels;
        config.viewWidth = AdHelper.getScreenWidthDp(activity);
        config.viewHeight = AdHelper.getScreenHeightDp(activity);
        return config;
    }

    public final synchronized void loadRewardVideo(Activity activity, String json, int adType, MMRewardVideoAdListener listener) {
        AdLoadState state = new AdLoadState(this, 1);
        state.result = listener;
        ArrayList<CacheKey> toLoad = new ArrayList<>();
        boolean hasCached = sourcesOf(json, adType, rewardAdsByKey, state.pendingCallbacks, toLoad).size() > 0;
        // retryCount is the number of loads started, which is the count of answers the round
        // collects.
        state.retryCount = toLoad.size();
        // With a cached ad, or with nothing to load, the round answers on a later main-loop turn
        // and no timeout is scheduled. Otherwise the timeout task built by AdLoadState answers
        // after loadTimeout ms unless the loads all answer first.
        if (hasCached || toLoad.isEmpty()) {
            // This immediate task is built with 0, and the reward timeout task in AdLoadState with
            // 1.
            state.mainHandler.post(new RewardAdLoadRunnable(state, 0));
        } else {
            state.mainHandler.postDelayed(state.timeoutTask, AdRuntime.runtime.loadTimeout);
        }
        for (CacheKey source : toLoad) {
            MMAdRewardVideo loader = new MMAdRewardVideo(activity, source.placementId);
            // onCreate runs on each loader before its load, and each load gets a fresh config and
            // a BannerView that ties its answer to this round and source.
            loader.onCreate();
            loader.load(newConfig(activity), new BannerView(this, state, source, source.placementId));
        }
    }

    public final synchronized void loadFullScreen(Activity activity, String json, int adType, AdLoaderBase listener) {
        AdLoadState state = new AdLoadState(this, 0);
        state.result = listener;
        ArrayList<CacheKey> toLoad = new ArrayList<>();
        boolean hasCached = sourcesOf(json, adType, cachedAds, state.pendingCallbacks, toLoad).size() > 0;
        state.retryCount = toLoad.size();
        if (hasCached || toLoad.isEmpty()) {
            // Immediate task built with 1; the full-screen timeout task uses 0.
            state.mainHandler.post(new AdLoadTask(state, 1));
        } else {
            state.mainHandler.postDelayed(state.timeoutTask, AdRuntime.runtime.loadTimeout);
        }
        for (CacheKey source : toLoad) {
            MMAdFullScreenInterstitial loader = new MMAdFullScreenInterstitial(activity, source.placementId);
            loader.onCreate();
            MMAdConfig config = newConfig(activity);
            // Only the full-screen config is given the activity as its splash activity.
            config.setSplashActivity(activity);
            loader.load(config, new BannerView(this, state, source, source.placementId));
        }
    }

    public final synchronized void loadTemplate(Activity activity, String json, int adType, AdLoaderBase listener) {
        AdSourceManager sources = new AdSourceManager();
        sources.parseConfig(json, "");
        ArrayList<CacheKey> ofType = new ArrayList<>();
        for (Object item : sources.getAllItems()) {
            // Filters by type only; the cache and back-off checks happen in loadTemplateSources.
            // This synchronized method can call it while holding the same lock because Java
            // monitors are reentrant.
            if (item != null && ((CacheKey) item).adType == adType) {
                ofType.add((CacheKey) item);
            }
        }
        loadTemplateSources(activity, ofType, listener);
    }

    public final synchronized void loadTemplateSources(Activity activity, List<CacheKey> sources, AdLoaderBase listener) {
        AdLoadState state = new AdLoadState(this, 2);
        state.result = listener;
        ArrayList<CacheKey> toLoad = new ArrayList<>();
        boolean hasCached = false;
        for (CacheKey source : sources) {
            // Every source is kept as one the round may serve from, as sourcesOf does with served,
            // but the cache consulted is adsByPlacement.
            state.pendingCallbacks.add(source);
            List list = (List) adsByPlacement.get(source.placementId);
            if (list != null && list.size() > 0) {
                hasCached = true;
            } else if (!isBackingOff(source.placementId)) {
                toLoad.add(source);
            }
        }
        state.retryCount = toLoad.size();
        if (hasCached || toLoad.isEmpty()) {
            // Immediate task built with 1; the template timeout task uses 0.
            state.mainHandler.post(new AdLoadRunnable(state, 1));
        } else {
            state.mainHandler.postDelayed(state.timeoutTask, AdRuntime.runtime.loadTimeout);
        }
        for (CacheKey source : toLoad) {
            // each template renders into a frame of its own, handed on with the ad (LoadedAd.container)
            FrameLayout frame = new FrameLayout(activity);
            MMAdTemplate loader = new MMAdTemplate(activity, source.placementId);
            loader.onCreate();
            MMAdConfig config = newConfig(activity);
            config.setTemplateContainer(frame);
            loader.load(config, new AdDispatcher(this, frame, state, source, source.placementId));
        }
    }

    public final synchronized void loadFeed(Activity activity, String json, int adType, AdLoaderBase listener) {
        FeedAdLoader round = new FeedAdLoader(this);
        round.listener = listener;
        round.adType = adType;
        ArrayList<CacheKey> served = new ArrayList<>();
        ArrayList<CacheKey> toLoad = new ArrayList<>();
        boolean hasCached = sourcesOf(json, adType, ads, served, toLoad).size() > 0;
        for (CacheKey source : served) {
            // The round's configs hold every source of the type, the role pendingCallbacks plays
            // for AdLoadState.
            round.configs.add(source);
        }
        // total counts the loads started, so a round with only cached or backing-off sources
        // starts at 0 and is answered at once.
        round.total = toLoad.size();
        if (hasCached || toLoad.isEmpty()) {
            round.handler.post(new FeedAdLoadTask(round, 1));
        } else {
            round.handler.postDelayed(round.timeoutTask, AdRuntime.runtime.loadTimeout);
        }
        for (CacheKey source : toLoad) {
            MMAdFeed loader = new MMAdFeed(activity, source.placementId);
            loader.onCreate();
            loader.load(newConfig(activity), new BannerView(this, round, source, source.placementId));
        }
    }

    @Override
    public final void onADReceive() {
        UnifiedBannerView banner = holder.bannerView;
        // Without a banner view or a container the ad is not shown, and no result is posted.
        if (banner == null || container == null) {
            return;
        }
        // A view can have only one parent, so the banner is detached from any earlier container;
        // addView would otherwise throw IllegalStateException.
        AdReporter.removeFromParent(banner);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        container.addView(banner, new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public final void onNoAD(AdError error) {
        // Code and message are joined with no separator, e.g. code 5004 and "no fill" give "5004no
        // fill"; a null error gives an empty message.
        String message = error != null ? error.getErrorCode() + error.getErrorMsg() : "";
        holder.reportEvent(activity, placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3, message);
        AdHelper.postResult(callback, 3, holder.mainHandler);
    }

    @Override
    public final void onADExposure() {
        // exposed keeps the report and code 1 to one per instance, however often the SDK signals
        // exposure.
        if (!exposed) {
            exposed = true;
            holder.reportEvent(activity, placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 1, "");
            AdHelper.postResult(callback, 1, holder.mainHandler);
        }
    }

    @Override
    public final void onADClicked() {
        if (!clicked) {
            clicked = true;
            holder.reportEvent(activity, placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 4, "");
        }
        // The click is reported once, but code 4 is posted to the callback on every click.
        AdHelper.postResult(callback, 4, holder.mainHandler);
    }

    @Override
    public final void onADClosed() {
        // destroyBanner runs before code 2 is queued to the main handler.
        holder.destroyBanner();
        AdHelper.postResult(callback, 2, holder.mainHandler);
    }
}
