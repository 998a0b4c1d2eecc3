package com.pelnetec.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.pelnetec.ist.NativeAdController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Xiaomi mediation ad manager (one instance, AdRuntime.runtime): config and source queues,
 * the strategy rules its loaders check, event reporting, and the loaders of the banner, template,
 * interstitial, full-screen, reward, feed and floating ads with the views and windows they leave.
 */
public final class AdContextHolder {
    public static final String TAG = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public static final String label = AdHelper.xorDecode(new byte[]{}, new byte[]{});

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ExpiringCache cfgA = new ExpiringCache();
    public final ExpiringCache cfgB = new ExpiringCache(0);
    public final HashMap pendingReports = new HashMap();
    public final AdConfig adConfig = new AdConfig();
    public final String placementInterstitial = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public final String placementLandscape = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    // the config keys of the floating icon (FloatConfigCallback) and of the strategy (ConfigLoadCallback)
    public final String placementFloat = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public final String configKey = AdHelper.xorDecode(new byte[]{}, new byte[]{});

    // source queues, one per entry point
    public final AdSourceManager feedQueue = new AdSourceManager();
    public final AdSourceManager bannerQueue = new AdSourceManager();
    public final AdSourceManager interstitialQueue = new AdSourceManager();
    public final AdSourceManager cacheQueue = new AdSourceManager();
    public final AdSourceManager videoQueue = new AdSourceManager();
    public final AdSourceManager configQueue = new AdSourceManager();
    public final AdSourceManager fullscreenSlot = new AdSourceManager();
    public final AdSourceManager loaderFeed = new AdSourceManager();
    public final AdSourceManager secondaryFeed = new AdSourceManager();
    public final AdSourceManager mainSource = new AdSourceManager();
    public final AdSourceManager altSource = new AdSourceManager();
    public final AdSourceManager extraSource = new AdSourceManager();
    public final AdSourceManager sourceManager = new AdSourceManager();
    public final AdSourceManager floatSource = new AdSourceManager();

    // strategy rules: lists of "id:percent" entries that checkFrequency reads
    public String loadBannerAd = "";
    public String interstitialFrequencyKey = "";
    public String blockLoadKey = "";
    public String keyConfigA = "";
    public String keyConfigB = "";
    public String keyConfigC = "";
    public String adUnitA = "";
    public String adUnitB = "";
    public String adUnitC = "";
    public String adUnitD = "";
    public String popupFrequencyKey = "";
    public String feedKey = "";
    public String templateKey = "";
    public String frequencyFlag = "";
    public String frequencyKey = "";
    public String frequencyConfig = "";
    public String closeFrequency = "";
    public String freqConfig = "";
    public String adInfoConfig = "";
    public String forceSelectConfig = "";
    public String showAdRules = "";
    public String templateAdRules = "";
    public String primaryListenerConfig = "";
    public String secondaryListenerConfig = "";
    public String tertiaryListenerConfig = "";
    public String readyConfig = "";
    public String limit = "";
    public String config = "";
    public String slotKeyA = "";
    public String slotKeyB = "";
    // ad types whose skip rules apply, the minimum weight per type, the ads never shown
    public String skipConfig = "";
    public String skipInstalledConfig = "";
    public String minWeightConfig = "";
    public String blockedAds = "";
    // batch size per event type; empty: each event goes out at once
    public String rateConfig = "";

    public boolean strategy = false;
    public boolean sdkReady = true;
    public boolean enabled = false;
    public boolean reportAll = false;
    public boolean debugMode = false;
    public boolean debugEnabled = false;
    public boolean detailedErrors = false;
    public boolean verboseErrors = false;
    public boolean checkExpiry = true;
    public boolean checkExpired = true;
    public boolean expiryCheck = true;
    public boolean isBannerShown = false;
    public boolean useConfigPositionId = false;
    public boolean fillScreen = false;
    public boolean largeCloseButton = false;
    public boolean compactClose = false;
    public boolean cacheEnabled = false;
    public boolean keepLoaded = false;
    public boolean destroyBannersOnLoad = true;
    public int status = 0;
    public int configMode = 0;
    public int delayMs = 0;
    public int loadTimeout = 5000;
    public int loadLimit = 0;
    public int shownCount = 0;
    public int bannerGravity = 81;
    public int gravityValue = 17;
    public long lastShowTime;
    public long lastEventTime;
    public long blockedUntil;
    public long configFlag;
    public int lastShowType = -1;
    public boolean lastShowSelected;
    public Object lastAdObject;
    public Context appContext;

    // what the loaders leave on screen
    public final ArrayList templateAds = new ArrayList();
    public ViewGroup topContainer;
    public ViewGroup bannerLayout;
    public ViewGroup bannerHost;
    public View viewA;
    public View viewB;
    public View blankContainer;
    public View containerC;
    public View listenerA;
    public View adView;
    public MMBannerAd bannerAd;
    public MMBannerAd blankBannerAd;
    public MMFullScreenInterstitialAd interstitialAd;
    public MMFullScreenInterstitialAd fullScreenAd;
    public MMRewardVideoAd rewardAd;
    public MMTemplateAd currentAd;
    public MMFeedAd currentFeedAd;
    public MMFeedAd pendingFeedAd;
    public MMFeedAd feedAdA;
    public MMFeedAd iconFeedAd;
    public FloatingWindow floatWindow;
    public FloatingWindow adPool;
    public FloatingWindow popupWindow;
    public AdState adState = new AdState();
    public AdState feedSlot = new AdState();
    public AdState popupSlot = new AdState();
    public AdState activeFeedSlot = new AdState();
    public AdState lastBannerState = new AdState();

    public static AdContextHolder getInstance() {
        return AdRuntime.runtime;
    }

    // ---- config ----

    // Serves the config from the cache when present, otherwise requests it.
    public final void loadAd(Context ctx, String key, Gs.ConfigCallback callback) {
        String cacheKey = key + (ActivityTracker.getInstance().foreground
                ? AdHelper.xorDecode(new byte[]{}, new byte[]{})
                : AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        String cached = cfgA.get(cacheKey);
        if (!TextUtils.isEmpty(cached)) {
            mainHandler.post(new CallbackRunnable(callback, cached, 1));
        } else {
            Gs.getOtherConfigSync(ctx, key, new AdResponseHandler(this, callback, cacheKey));
        }
    }

    public final void requestConfig(Context ctx, String key, Gs.ConfigCallback callback) {
        loadAd(ctx, key, callback);
    }

    // Applies the strategy config to the manager, then hands it on.
    public static void dispatchConfig(String result, ResultCallback callback) {
        AdContextHolder m = AdRuntime.runtime;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                m.strategy = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.strategy ? 1 : 0) == 1;
                m.sdkReady = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.sdkReady ? 1 : 0) == 1;
                m.enabled = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.enabled ? 1 : 0) == 1;
                m.reportAll = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.reportAll ? 1 : 0) == 1;
                m.setDebug(json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.debugMode ? 1 : 0) == 1);
                m.isBannerShown = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.isBannerShown ? 1 : 0) == 1;
                m.useConfigPositionId = m.isBannerShown;
                m.delayMs = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.delayMs);
                m.bannerGravity = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.bannerGravity);
                m.gravityValue = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.gravityValue);
                m.rateConfig = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.rateConfig);
                m.skipConfig = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.skipConfig);
                m.skipInstalledConfig = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.skipInstalledConfig);
                m.minWeightConfig = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.minWeightConfig);
                m.blockedAds = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.blockedAds);
                m.showAdRules = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.showAdRules);
                m.templateAdRules = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.templateAdRules);
                m.closeFrequency = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.closeFrequency);
                m.freqConfig = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}), m.freqConfig);
                m.configFlag = SystemClock.elapsedRealtime();
            }
        } catch (Throwable ignored) {
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public final void setDebug(boolean on) {
        debugMode = on;
        debugEnabled = on;
        detailedErrors = on;
        verboseErrors = on;
    }

    public static void setConfigMode(AdContextHolder m, int mode) {
        m.configMode = mode;
    }

    // The config's limit of ads shown; 0 sets none.
    public static void setLoadLimit(AdContextHolder m, int limit) {
        m.loadLimit = Math.max(limit, 0);
    }

    // A config cached longer than 30 minutes (or never) is stale.
    public static boolean isCacheExpired(long cachedAt) {
        return cachedAt <= 0 || SystemClock.elapsedRealtime() - cachedAt > 1800000L;
    }

    public static AdSourceManager getFeedSlot(AdContextHolder m) {
        return m.feedQueue;
    }

    public static AdSourceManager getBannerSlot(AdContextHolder m) {
        return m.bannerQueue;
    }

    public static AdSourceManager getInterstitialSlot(AdContextHolder m) {
        return m.interstitialQueue;
    }

    public static AdSourceManager getCacheSlot(AdContextHolder m) {
        return m.cacheQueue;
    }

    public static AdSourceManager getVideoSlot(AdContextHolder m) {
        return m.videoQueue;
    }

    public static AdSourceManager getConfigSlot(AdContextHolder m) {
        return m.configQueue;
    }

    // ---- checks ----

    // Value of key in a list of "key:value" entries; "100" for a key listed without a value, "" if absent.
    public static String findValue(String config, String key) {
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            String[] entries = config.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            for (String entry : entries) {
                String[] parts = entry.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                if (parts.length >= 1 && key.equals(parts[0].trim())) {
                    return parts.length >= 2 ? parts[1].trim() : "100";
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    // A percent value passes with that chance (100 always, absent or 0 never).
    public static boolean passes(String percentValue) {
        if (TextUtils.isEmpty(percentValue)) {
            return false;
        }
        try {
            int percent = Integer.parseInt(percentValue);
            return percent >= 100 || (percent > 0 && new Random().nextInt(100) < percent);
        } catch (Throwable t) {
            return false;
        }
    }

    // The batch size of an event type in the rate config (0: send at once).
    public static int rateFor(int type, String rateConfig) {
        try {
            String value = findValue(rateConfig, String.valueOf(type));
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (Throwable t) {
            return 0;
        }
    }

    // Whether the rule list names the ad type: rolled against its percent, or just listed.
    public final boolean checkFrequency(int type, String rules, boolean roll) {
        String value = findValue(rules, String.valueOf(type));
        if (roll) {
            return passes(value);
        }
        try {
            return !TextUtils.isEmpty(value) && Integer.parseInt(value) > 0;
        } catch (Throwable t) {
            return false;
        }
    }

    public final boolean isEnabled(int type, String rules, boolean roll) {
        return checkFrequency(type, rules, roll);
    }

    // The strategy rules apply while the config turns them on and the user has not turned them off.
    public final boolean isEnabled() {
        return strategy && status >= 0;
    }

    public final boolean isAdEnabled() {
        return isEnabled();
    }

    public final boolean isReady() {
        return isEnabled();
    }

    public final boolean canShow() {
        return isEnabled();
    }

    public final boolean isStrategyEnabled() {
        return isEnabled();
    }

    public final boolean isFeedEnabled() {
        return isEnabled();
    }

    public final boolean isTemplateMode() {
        return isEnabled();
    }

    // Every ad type is served while the SDK side is ready.
    public final boolean isInitialized() {
        return sdkReady;
    }

    public final boolean isTemplateEnabled() {
        return sdkReady;
    }

    public final boolean isPlacementActive() {
        return sdkReady;
    }

    // Config mode 1 keeps a request to the ads shown in a container (types 0, 1, 7).
    public final boolean allowsAllAdTypes() {
        return configMode != 1;
    }

    public final boolean isLoaded() {
        return debugMode;
    }

    public final boolean isFeatureEnabled(int type) {
        return checkFrequency(type, skipConfig, false);
    }

    // An ad is skipped when its app is installed and the type skips those, when its weight is under
    // the type's minimum, or when the config blocks it.
    public final boolean shouldSkipAd(Context ctx, int type, String positionId, String name, String pkg, long weight, int price, boolean installed) {
        if (installed && checkFrequency(type, skipInstalledConfig, false)) {
            return true;
        }
        return shouldBlockLoad(ctx, type, positionId, name, pkg, weight, price);
    }

    public final boolean matchesSelectRule(Context ctx, int type, String positionId, String name, String pkg, long weight, int price, boolean installed) {
        return shouldSkipAd(ctx, type, positionId, name, pkg, weight, price, installed);
    }

    public final boolean shouldBlockLoad(Context ctx, int type, String positionId, String name, String pkg, long weight, int price) {
        String min = findValue(minWeightConfig, String.valueOf(type));
        try {
            if (!TextUtils.isEmpty(min) && weight < Long.parseLong(min)) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return !TextUtils.isEmpty(findValue(blockedAds, positionId)) || !TextUtils.isEmpty(findValue(blockedAds, name))
                || !TextUtils.isEmpty(findValue(blockedAds, pkg));
    }

    public final boolean matchesBannerRule(Context ctx, int type, String positionId, String name, String pkg, long weight, int price) {
        return shouldBlockLoad(ctx, type, positionId, name, pkg, weight, price);
    }

    public static boolean isCustomLayout(int layout) {
        return layout == 1 || layout == 2;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    // After a click, no ad loads for the given time.
    public final void delayLoad(Activity activity, int ms) {
        blockedUntil = SystemClock.elapsedRealtime() + ms;
    }

    // The load limit and a click's pause hold off a new ad; the callback then hears 3.
    public final boolean loadBlocked(AdCallback callback) {
        if ((loadLimit > 0 && shownCount >= loadLimit) || SystemClock.elapsedRealtime() < blockedUntil) {
            showAdDelayed(callback, 3);
            return true;
        }
        return false;
    }

    // ---- results and reports ----

    public final void showAdDelayed(AdCallback callback, int code) {
        if (callback != null) {
            if (code == 1) {
                shownCount++;
            }
            mainHandler.post(new AdCallbackTask(callback, code, 1));
        }
    }

    public final void showFloatAd(AdCallback callback, int code) {
        showAdDelayed(callback, code);
    }

    public static void finishRequest(AdContextHolder m, AdCallback callback) {
        m.showAdDelayed(callback, 3);
    }

    public static void onShowDecided(AdContextHolder m, boolean selected, int requestType, boolean first, boolean second, int type) {
        m.lastShowType = type;
        m.lastShowSelected = selected;
    }

    // The shown ad's info object (read by reflection) stays with the manager.
    public static void saveAdObject(AdContextHolder m, Object info) {
        m.lastAdObject = info;
    }

    public static void reportAdInfo(AdContextHolder m, Object info) {
        saveAdObject(m, info);
        if (m.appContext == null) {
            m.appContext = AdHelper.getAppContext();
        }
        if (m.appContext != null) {
            m.reportAdEvent(m.appContext, "", "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), "", 7, String.valueOf(info));
        }
    }

    public final void reportAdEvent(Context ctx, String positionId, String title, String adId, String event, String tag, int type, String msg) {
        try {
            if (4 == type) {
                lastEventTime = SystemClock.elapsedRealtime();
            }
            if (reportAll || type == 1 || type == 4) {
                JSONObject json = new JSONObject();
                json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), positionId);
                json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), title);
                json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), adId);
                json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), event);
                json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag);
                json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), type);
                if (debugMode) {
                    json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), "" + msg);
                }
                if (TextUtils.isEmpty(rateConfig)) {
                    Gs.udata(ctx, json.toString(), null);
                    return;
                }
                int rate = rateFor(type, rateConfig);
                synchronized (pendingReports) {
                    List list = (List) pendingReports.get(type);
                    if (list == null) {
                        list = new ArrayList();
                        pendingReports.put(type, list);
                    }
                    list.add(json);
                    if (list.size() >= rate) {
                        executor.execute(new ActionRunnable(this, ctx.getApplicationContext()));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public final void reportEventSimple(Context ctx, String positionId, String tag, String adId, int type, String msg) {
        reportAdEvent(ctx, positionId, "", adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, type, msg);
    }

    // The follow-up of a click on an ad whose app is to be opened or installed.
    public final void reportAdLoad(Context ctx, String positionId, String event, String adId, String title, String tag) {
        reportAdEvent(ctx, positionId, title, adId, event, tag, 5, "");
    }

    public final void playAd(Context ctx, String positionId, String event, String adId, String title, String tag) {
        reportAdLoad(ctx, positionId, event, adId, title, tag);
    }

    // Sends all batched events in one report and empties the batch.
    public static void flushPendingReports(AdContextHolder m, Context ctx) {
        try {
            HashMap copy = new HashMap();
            copy.putAll(m.pendingReports);
            m.pendingReports.clear();
            JSONArray arr = new JSONArray();
            for (Object key : (Set) copy.keySet()) {
                List list = (List) copy.get(key);
                if (list != null) {
                    for (Object event : list) {
                        arr.put(event);
                    }
                }
            }
            if (arr.length() > 0) {
                JSONObject wrapper = new JSONObject();
                wrapper.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), arr);
                Gs.udata(ctx, wrapper.toString(), null);
            }
        } catch (Throwable ignored) {
        }
    }

    // ---- views and ads left on screen ----

    public static void detachView(View view) {
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static void removeView(View view) {
        detachView(view);
    }

    // A custom layout frame is transparent and lets its content draw past its edges.
    public static void addToContainer(View view) {
        view.setBackgroundColor(0);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
        }
    }

    // 0: the banner; other types: the template banners.
    public final void destroyBannerAds(int type) {
        try {
            if (type == 0) {
                if (bannerAd != null) {
                    bannerAd.destroy();
                    bannerAd = null;
                }
                detachView(viewB);
                viewB = null;
                if (blankBannerAd != null) {
                    blankBannerAd.destroy();
                    blankBannerAd = null;
                }
                detachView(blankContainer);
                blankContainer = null;
            } else {
                for (Object ad : templateAds) {
                    ((MMTemplateAd) ad).destroy();
                }
                templateAds.clear();
                detachView(topContainer);
                detachView(bannerLayout);
                detachView(bannerHost);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void resetBannerState(int type) {
        (type == 0 ? lastBannerState : popupSlot).clear();
    }

    public final void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public final void destroyFullScreenAd() {
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
            fullScreenAd = null;
        }
    }

    // The feed card or feed splash popup.
    public final void destroyFloatAds() {
        detachView(containerC);
        containerC = null;
        if (currentFeedAd != null) {
            currentFeedAd.destroy();
            currentFeedAd = null;
        }
        if (pendingFeedAd != null) {
            pendingFeedAd.destroy();
            pendingFeedAd = null;
        }
    }

    public final void onAdClosed() {
        destroyFloatAds();
        lastShowTime = SystemClock.elapsedRealtime();
    }

    // The draggable template popup.
    public final void destroyTemplates() {
        if (popupWindow != null) {
            popupWindow.dismissWindow();
            popupWindow = null;
        }
        detachView(viewA);
        viewA = null;
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    public final void destroyAllTemplates() {
        destroyTemplates();
        destroyBannerAds(8);
    }

    public final void clearHolder() {
        if (adState != null) {
            adState.clear();
        }
    }

    // The floating icon.
    public final void clearPreviousAd() {
        if (floatWindow != null) {
            floatWindow.dismissWindow();
            floatWindow = null;
        }
        detachView(adView);
        adView = null;
        if (iconFeedAd != null) {
            iconFeedAd.destroy();
            iconFeedAd = null;
        }
    }

    // A feed ad the skip rules kept from showing goes back to the pool for a later request.
    public final void loadFeedAdCallback(Activity activity, String placementId, AdCallback callback, String tag, MMFeedAd ad) {
        if (ad == null || TextUtils.isEmpty(placementId)) {
            return;
        }
        AdManager2 pool = TaskPools.pool;
        synchronized (pool) {
            List<MMFeedAd> cached = pool.ads.get(placementId);
            if (cached == null) {
                cached = new ArrayList<>();
                pool.ads.put(placementId, cached);
            }
            cached.add(ad);
        }
    }

    // ---- loaders ----

    public static ArrayList<CacheKey> oneSource(int adType, String placementId) {
        ArrayList<CacheKey> list = new ArrayList<>();
        list.add(new CacheKey(adType, placementId));
        return list;
    }

    // A feed ad: through the pool when the config lists sources, else straight from the SDK.
    public final void loadFeed(Activity activity, String placementId, String config, int adType, AdLoaderBase loader) {
        loader.placementId = placementId;
        if (TextUtils.isEmpty(config)) {
            MMAdFeed feed = new MMAdFeed(activity, placementId);
            feed.onCreate();
            feed.load(AdManager2.newConfig(activity), loader);
        } else {
            TaskPools.pool.loadFeed(activity, config, adType, loader);
        }
    }

    public final void loadTemplate(Activity activity, ViewGroup host, String placementId, String config, int adType, TemplateAdHandler handler) {
        if (TextUtils.isEmpty(config)) {
            MMAdTemplate template = new MMAdTemplate(activity, placementId);
            template.onCreate();
            MMAdConfig adConfig = AdManager2.newConfig(activity);
            adConfig.setTemplateContainer(host);
            template.load(adConfig, handler);
        } else {
            TaskPools.pool.loadTemplate(activity, config, adType, handler);
        }
    }

    // type 8, 0: a banner
    public final void loadBannerAd(int layout, long startTime, Activity activity, ViewGroup container, AdCallback callback,
                                   String placementId, String config, String extra, String tag) {
        if (loadBlocked(callback)) {
            return;
        }
        ViewGroup parent = container != null ? container : (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout holder = new FrameLayout(activity);
        BannerSlot slot = new BannerSlot(this, placementId, callback, activity, extra, holder, layout, parent, tag);
        MMAdConfig adConfig = AdManager2.newConfig(activity);
        adConfig.setBannerContainer(holder);
        MMAdBanner banner = new MMAdBanner(activity, placementId);
        banner.onCreate();
        banner.load(adConfig, slot);
    }

    public final void loadTypeZeroAd(Activity activity, String placementId, String config, ViewGroup container, AdCallback callback, String extra, int layout) {
        loadBannerAd(layout, -1L, activity, container, callback, placementId, config, extra, "");
    }

    public final void loadTypeEightAd(int layout, long startTime, Activity activity, ViewGroup container, AdCallback callback,
                                      String placementId, String config, String extra, String tag) {
        loadBannerAd(layout, startTime, activity, container, callback, placementId, config, extra, tag);
    }

    // type 8 with several templates: the first goes to the top frame, the others to the bottom one
    public final void loadBannerTemplate(Activity activity, ViewGroup root, ViewGroup container, int index, String placementId,
                                         String config, AdCallback callback, String extra, AdSourceConfig source, long startTime, String tag) {
        if (loadBlocked(callback)) {
            return;
        }
        ViewGroup host = index == 0 ? root : container;
        FrameLayout frame = new FrameLayout(activity);
        host.addView(frame, new ViewGroup.LayoutParams(-1, -2));
        TemplateAdHandler handler = new TemplateAdHandler(this, activity, frame, callback, placementId, extra, tag);
        loadTemplate(activity, frame, placementId, config, source != null ? source.adType : 8, handler);
    }

    // type 7: a template ad in the caller's container
    public final void loadTypeSevenAd(int layout, long timeoutMs, Activity activity, ViewGroup container, AdCallback callback,
                                      String placementId, String config, String extra, String slotType) {
        if (loadBlocked(callback)) {
            return;
        }
        ViewGroup host = container != null ? container : (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout frame = new FrameLayout(activity);
        host.addView(frame, new ViewGroup.LayoutParams(-1, -2));
        TemplateAdHandler handler = new TemplateAdHandler(this, activity, frame, callback, placementId, extra, slotType);
        loadTemplate(activity, frame, placementId, config, 7, handler);
    }

    // type 3: a feed ad shown as an interstitial card
    public final void loadInterstitialAd(Activity activity, String placementId, String config, AdCallback callback, String extra,
                                         int layout, long startTime, String tag) {
        if (loadBlocked(callback)) {
            return;
        }
        loadFeed(activity, placementId, config, 3, new RewardAdController(this, placementId, callback, activity, extra, layout, 0));
    }

    public final void loadTypeThreeAd(Activity activity, String placementId, String config, AdCallback callback, String extra,
                                      int layout, long startTime, String tag) {
        loadInterstitialAd(activity, placementId, config, callback, extra, layout, startTime, tag);
    }

    // type 6: a feed ad shown as a card
    public final void showAd(Activity activity, String placementId, String config, AdCallback callback, String extra,
                             int layout, long startTime, String tag) {
        if (loadBlocked(callback)) {
            return;
        }
        loadFeed(activity, placementId, config, 6, new RewardAdController(this, placementId, callback, activity, extra, layout, 1));
    }

    public final void loadVideoAd(Activity activity, String placementId, String config, AdCallback callback, String extra,
                                  int layout, long startTime, String tag) {
        showAd(activity, placementId, config, callback, extra, layout, startTime, tag);
    }

    public final void loadFallbackAd(Activity activity, String placementId, String config, AdCallback callback, String extra,
                                     int layout, long startTime, String tag) {
        showAd(activity, placementId, config, callback, extra, layout, startTime, tag);
    }

    public final void loadTypeSixAd(Activity activity, String placementId, String config, AdCallback callback, String extra,
                                    int layout, long startTime, String tag) {
        showAd(activity, placementId, config, callback, extra, layout, startTime, tag);
    }

    // type 10: a feed ad shown as a splash
    public final void loadSplash(int layout, Activity activity, AdCallback callback, String placementId, String extra) {
        if (loadBlocked(callback)) {
            return;
        }
        loadFeed(activity, placementId, "", 10, new RewardAdController(this, placementId, callback, activity, extra, layout, 2));
    }

    public final void loadSplashAd(Activity activity, AdCallback callback, String placementId, long startTime) {
        loadSplash(0, activity, callback, placementId, "");
    }

    // type 2: a full-screen interstitial
    public final void loadInterstitial(int layout, long startTime, Activity activity, AdCallback callback, String placementId,
                                       String config, String extra, String tag, boolean hot) {
        if (loadBlocked(callback)) {
            return;
        }
        loadFullScreen(activity, placementId, config, 2, new InterstitialAdLoader(this, placementId, callback, activity, extra, hot, layout, 0));
    }

    public final void loadTypeTwoAd(int layout, long startTime, Activity activity, AdCallback callback, String placementId,
                                    String config, String extra, String tag, boolean hot) {
        loadInterstitial(layout, startTime, activity, callback, placementId, config, extra, tag, hot);
    }

    // type 5: a full-screen video
    public final void loadFullscreenAd(int layout, long startTime, Activity activity, AdCallback callback, String placementId,
                                       String config, String extra, String tag, boolean hot) {
        if (loadBlocked(callback)) {
            return;
        }
        loadFullScreen(activity, placementId, config, 5, new InterstitialAdLoader(this, placementId, callback, activity, extra, hot, layout, 1));
    }

    public final void loadTypeFiveAd(int layout, long startTime, Activity activity, AdCallback callback, String placementId,
                                     String config, String extra, String tag, boolean hot) {
        loadFullscreenAd(layout, startTime, activity, callback, placementId, config, extra, tag, hot);
    }

    public final void loadFullScreen(Activity activity, String placementId, String config, int adType, InterstitialAdLoader loader) {
        loader.placementId = placementId;
        if (TextUtils.isEmpty(config)) {
            MMAdFullScreenInterstitial ad = new MMAdFullScreenInterstitial(activity, placementId);
            ad.onCreate();
            MMAdConfig adConfig = AdManager2.newConfig(activity);
            adConfig.setSplashActivity(activity);
            ad.load(adConfig, loader);
        } else {
            TaskPools.pool.loadFullScreen(activity, config, adType, loader);
        }
    }

    // type 4: a reward video
    public final void loadRewardVideo(int layout, long startTime, Activity activity, AdCallback callback, String placementId,
                                String config, String extra, String tag, boolean hot) {
        if (loadBlocked(callback)) {
            return;
        }
        MMRewardVideoAdListener listener = new MMRewardVideoAdListener(this, activity, callback, placementId, extra, tag);
        if (TextUtils.isEmpty(config)) {
            MMAdRewardVideo video = new MMAdRewardVideo(activity, placementId);
            video.onCreate();
            video.load(AdManager2.newConfig(activity), listener);
        } else {
            TaskPools.pool.loadRewardVideo(activity, config, 4, listener);
        }
    }

    public final void loadTypeFourAd(int layout, long startTime, Activity activity, AdCallback callback, String placementId,
                                     String config, String extra, String tag, boolean hot) {
        loadRewardVideo(layout, startTime, activity, callback, placementId, config, extra, tag, hot);
    }

    // type 1: a feed ad in a floating window at x, y (ActivityAdController places it by its last two numbers)
    public final void loadTypeOneAd(Activity activity, String placementId, String config, ViewGroup container, AdCallback callback,
                                    String extra, int x, int y, long timeoutMs, String slotType) {
        if (loadBlocked(callback)) {
            return;
        }
        loadFeed(activity, placementId, config, 1, new ActivityAdController(this, placementId, callback, activity, extra, 0, x, y));
    }

    // type 9: the floating icon
    public final void loadTemplateAd(int slotType, int x, int y, Activity activity, AdCallback2 callback, String placementId,
                                     String config, String tag, String extra) {
        if (loadBlocked(callback)) {
            return;
        }
        loadFeed(activity, placementId, config, 9, new NativeAdController(slotType, x, y, activity, callback, this, placementId, tag));
    }

    // type 91: the draggable template popup; its template renders into a frame of its own
    public final void loadFeedInternal(int x, int y, int size, Activity activity, AdCallback2 callback, String placementId,
                                       String config, String tag, String extra) {
        if (loadBlocked(callback)) {
            return;
        }
        TemplatePopupAdLoader loader = new TemplatePopupAdLoader(size, x, y, activity, callback, this, placementId, tag);
        loader.placementId = placementId;
        if (TextUtils.isEmpty(config)) {
            TaskPools.pool.loadTemplateSources(activity, oneSource(91, placementId), loader);
        } else {
            TaskPools.pool.loadTemplate(activity, config, 91, loader);
        }
    }
}
