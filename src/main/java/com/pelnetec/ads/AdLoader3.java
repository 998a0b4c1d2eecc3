/*
 * Loads TTAdSdk ads of five kinds into per-placement caches, and as a Gs.ConfigCallback picks and
 * starts the next ad source from a fetched config. The singleton made by the no-argument
 * constructor uses its five Object fields as HashMaps keyed by placement id. Each load method
 * parses a JSON config with AdSourceManager and keeps the entries of its ad types whose cache list
 * is missing or empty. It gives one AdLoader2 the listener, the full entry list and the pending
 * count, then sends one SDK request per pending entry through an AdListenerAdapter. The other two
 * constructors reuse the same fields for collaborators, and mode decides which branch of onResult
 * reads them.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import com.pelnetec.ist.ScreenUtils;

// Loads Pangle ads into per-placement caches; as a config callback, "mode" selects how a fetched config is handled.
public final class AdLoader3 implements Gs.ConfigCallback {
    /**
     * Created lazily by getInstance; volatile so that the double-checked creation there publishes
     * a fully built object to other threads.
     */
    public static volatile AdLoader3 instance;
    /**
     * 0 for the cache singleton, 1 when built with an AdReporter, 2 when built with an
     * AdManagerCore; onResult switches on it, and any value other than 1 takes the default branch.
     */
    public final int mode;
    /**
     * Mode 0: splash cache (type 10) keyed by placement id. Mode 1: AdResultHandler that gets
     * reward-video results and failure code 3. Mode 2: the AdCallback of the splash request.
     */
    public final Object callback;
    /**
     * Mode 0: banner cache (type 0). Mode 1: the Activity every load uses. Mode 2: the fallback
     * config JSON string used when the payload gives none.
     */
    public final Object holder;
    /**
     * Mode 0: native express cache (types 7 and 8). Mode 1: the AdCallback handed to
     * InterstitialAdController. Mode 2: the format string that picks a source manager and is
     * passed to reportEvent.
     */
    public final Object extra;
    /**
     * Mode 0: full-screen cache (types 2 and 5). Mode 1: the AdResultHandler for interstitial
     * results. Mode 2: the Activity for the splash load.
     */
    public final Object secondary;

    /**
     * Mode 0: reward-video cache (type 4). Mode 1: the AdReporter whose handler and source manager
     * are used. Mode 2: the AdManagerCore that reports and continues the load.
     */
    public final Object owner;

    /**
     * Cache form: all five fields start as empty HashMaps, so the first containsKey checks in the
     * load methods find nothing cached and every matching entry is requested.
     */
    public AdLoader3() {
        this.mode = 0;
        this.callback = new HashMap<>();
        this.holder = new HashMap<>();
        this.extra = new HashMap<>();
        this.secondary = new HashMap<>();
        this.owner = new HashMap<>();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops a thread that waited on the lock from building a second loader.
     */
    public static AdLoader3 getInstance() {
        if (instance == null) {
            synchronized (AdLoader3.class) {
                if (instance == null) {
                    instance = new AdLoader3();
                }
            }
        }
        return instance;
    }


    /**
     * Requests native express ads for entries of type 7 or 8, cached in extra; synchronized so two
     * calls on this loader do not run their filtering and setup at the same time.
     */
    public synchronized void loadNativeExpressAd3(Context activity, String json, AdLoaderBase listener) {
        AdSourceManager configManager = new AdSourceManager();
        configManager.parseConfig(json, "");
        ArrayList<AdSourceConfig> configurations = configManager.getAllItems();
        ArrayList<AdSourceConfig> filtered = new ArrayList<>();

        // Set when any matching placement already has a non-empty cache list; such placements are
        // skipped, not requested again.
        boolean alreadyLoaded = false;
        if (configurations.size() > 0) {
            for (AdSourceConfig cfg : configurations) {
                int t = cfg.adType;
                if (t == 8 || t == 7) {
                    boolean noCache = true;
                    // A key mapped to null or to an empty list counts as not cached, so that
                    // placement is requested again.
                    if (((HashMap) extra).containsKey(cfg.placementId)) {
                        List<Object> val = (List<Object>) ((HashMap) extra).get(cfg.placementId);
                        if (val != null && val.size() > 0) { noCache = false; alreadyLoaded = true; }
                    }
                    if (noCache) filtered.add(cfg);
                }
            }
        }

        // Type 0 marks the native-express path. excluded is cleared and refilled with every parsed
        // entry, other ad types included, and expectedCount is the number of requests about to be
        // sent.
        AdLoader2 loader = new AdLoader2(this, 0);
        loader.listener = listener;
        int count = filtered.size();
        loader.excluded.clear();
        loader.excluded.addAll(configurations);
        loader.expectedCount = count;
        // Dispatches for the cached placements before any new request goes out; with nothing
        // cached and nothing pending, neither a dispatch nor a request happens here.
        if (alreadyLoaded) loader.dispatchResult();

        if (filtered.size() > 0) {
            Objects.requireNonNull(AdManagerCore.getInstance());
            // Usable width in px is turned into dp and rounded by adding 0.5 before the int cast:
            // 1080 px at density 3.0 gives 360.5, which becomes 360.
            float width = (int) (AdManagerCore.getUsableWidth(activity) / activity.getResources().getDisplayMetrics().density + 0.5f);

            TTAdManager adManager = TTAdSdk.getAdManager();
            int orientation = activity.getResources().getConfiguration().orientation;

            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; the width then grows by half,
            // 360 becoming 540, and being a float it keeps a half, 361 becoming 541.5.
            if (2 == orientation) {
                width = width * 3 / 2;
            }
            for (AdSourceConfig config : filtered) {
                TTAdNative ad = adManager.createAdNative(activity);

                // The ad count comes from the entry's priority field, and 0 is passed as the
                // express view height, so only the width is fixed here.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(config.placementId)
                        .setSupportDeepLink(true).setAdCount(config.priority)
                        .setExpressViewAcceptedSize(width, 0.0f).build();

                // Each entry gets its own TTAdNative, while all share the one AdLoader2 that
                // collects their results.
                ad.loadNativeExpressAd(adSlot, new AdListenerAdapter(loader, adSlot, null, null));
            }
        }
    }

    /**
     * Requests splash ads for entries of type 10, cached in callback; the flow matches
     * loadNativeExpressAd3, with AdLoader2 type 1.
     */
    public synchronized void loadSplashAd3(Context activity, String json, SplashAdHandler listener) {
        AdSourceManager configManager = new AdSourceManager();
        configManager.parseConfig(json, "");
        ArrayList<AdSourceConfig> configurations = configManager.getAllItems();
        ArrayList<AdSourceConfig> filtered = new ArrayList<>();

        boolean alreadyLoaded = false;
        if (configurations.size() > 0) {
            for (AdSourceConfig cfg : configurations) {
                if (cfg.adType == 10) {
                    boolean noCache = true;
                    if (((HashMap) callback).containsKey(cfg.placementId)) {
                        List<Object> val = (List<Object>) ((HashMap) callback).get(cfg.placementId);
                        if (val != null && val.size() > 0) { noCache = false; alreadyLoaded = true; }
                    }
                    if (noCache) filtered.add(cfg);
                }
            }
        }

        AdLoader2 loader = new AdLoader2(this, 1);
        loader.listener = listener;
        int count = filtered.size();
        loader.excluded.clear();
        loader.excluded.addAll(configurations);
        loader.expectedCount = count;
        if (alreadyLoaded) loader.dispatchResult();

        if (filtered.size() > 0) {
            for (AdSourceConfig config : filtered) {
                // Screen size is read for each entry; the express size is in dp and the image size
                // in raw px, so 1080x2400 at density 2.75 gives 393x873 dp for the express view.
                int screenWidth = ScreenUtils.getScreenRealWidth(activity);
                int screenHeight = ScreenUtils.getScreenRealHeight(activity);

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(config.placementId)
                        .setSupportDeepLink(true).setAdCount(1)
                        .setExpressViewAcceptedSize((int) (screenWidth / activity.getResources().getDisplayMetrics().density + 0.5f),
                                                   (int) (screenHeight / activity.getResources().getDisplayMetrics().density + 0.5f))
                        .setImageAcceptedSize(screenWidth, screenHeight)
                        .build();

                // The typed null only selects which AdListenerAdapter constructor is used for the
                // splash callbacks.
                TTAdNative ad = TTAdSdk.getAdManager().createAdNative(activity);
                // 3500 ms load timeout
                ad.loadSplashAd(adSlot, new AdListenerAdapter(loader, adSlot, (ListenerMarker) null), 3500);
            }
        }
    }

    /**
     * Requests banner ads for entries of type 0, cached in holder, with AdLoader2 type 4.
     */
    public synchronized void loadBannerAd(Context activity, String json, NativeExpressLoadListener listener) {
        AdSourceManager configManager = new AdSourceManager();
        configManager.parseConfig(json, "");
        ArrayList<AdSourceConfig> configurations = configManager.getAllItems();
        ArrayList<AdSourceConfig> filtered = new ArrayList<>();

        boolean alreadyLoaded = false;
        if (configurations.size() > 0) {
            for (AdSourceConfig cfg : configurations) {
                if (cfg.adType == 0) {
                    boolean noCache = true;
                    if (((HashMap) holder).containsKey(cfg.placementId)) {
                        List<Object> val = (List<Object>) ((HashMap) holder).get(cfg.placementId);
                        if (val != null && val.size() > 0) { noCache = false; alreadyLoaded = true; }
                    }
                    if (noCache) filtered.add(cfg);
                }
            }
        }

        AdLoader2 loader = new AdLoader2(this, 4);
        loader.listener = listener;
        int count = filtered.size();
        loader.excluded.clear();
        loader.excluded.addAll(configurations);
        loader.expectedCount = count;
        if (alreadyLoaded) loader.dispatchResult();

        if (filtered.size() > 0) {
            Objects.requireNonNull(AdManagerCore.getInstance());
            // Width is the shorter screen side, 600 px if the metrics cannot be read
            int reqWidth = 600;
            // Taking the smaller side makes the width the same in portrait and landscape:
            // 1080x2340 gives 1080, which at density 3.0 becomes 360 dp below.
            try {
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                if (screenWidth > screenHeight) screenWidth = screenHeight;
                reqWidth = screenWidth;
            } catch (Throwable e) {}

            float width = (int) (reqWidth / activity.getResources().getDisplayMetrics().density + 0.5f);
            float density = activity.getResources().getDisplayMetrics().density;

            TTAdManager adManager = TTAdSdk.getAdManager();
            for (AdSourceConfig config : filtered) {
                TTAdNative ad = adManager.createAdNative(activity);
                // One ad per slot; the height comes from ScreenUtils.getClampedScale().
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(config.placementId)
                        .setSupportDeepLink(true).setAdCount(1)
                        .setExpressViewAcceptedSize(width, ScreenUtils.getClampedScale())
                        .build();
                ad.loadBannerExpressAd(adSlot, new AdListenerAdapter(loader, adSlot));
            }
        }
    }

    /**
     * Handles a fetched config: empty or unparsable input and a config with no usable entry end in
     * failure code 3, otherwise the next source's load is started.
     */
    @Override
    public void onResult(String payload) {
        switch (mode) {
            case 1:
                // Mode 1: failures are posted as AdCallbackTask(callback, 3, 0) on the reporter's
                // mainHandler rather than called directly.
                try {
                    if (TextUtils.isEmpty(payload)) {
                        final AdResultHandler callback = (AdResultHandler) this.callback;
                        ((AdReporter) this.owner).mainHandler.post(new AdCallbackTask(callback, 3, 0));
                        return;
                    }

                    // All JSON keys come from ScreenUtils.decode; optInt and optString return 0 or
                    // an empty string for a missing key.
                    JSONObject obj = new JSONObject("" + payload);
                    // A zero here, including a missing key, means nothing is shown and the request
                    // ends in failure code 3.
                    int show = obj.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    obj.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    obj.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    String config1 = obj.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    // After this read, the reporter's enabled flag is set from another key: it is
                    // true only when the value is 1, and a missing key keeps the current state
                    // because that state, as 1 or 0, is the default.
                    obj.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}), 0);
                    ((AdReporter) this.owner).enabled = obj.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}),
                            ((AdReporter) this.owner).enabled ? 1 : 0) == 1;
                    String config2 = obj.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    String topConfig = config2;
                    if (TextUtils.isEmpty(topConfig) && !TextUtils.isEmpty("")
                            && "".contains(ScreenUtils.decode(new byte[]{}, new byte[]{}))) {
                        topConfig = "";
                    }
                    // A non-empty value from AdReporter.lookupValue for the cached referrer and
                    // topConfig replaces the payload's config, and an empty config becomes an
                    // empty string before parsing.
                    String startupConfig = AdReporter.lookupValue((AdReporter) this.owner,
                            ScreenUtils.cachedReferrer, topConfig);
                    if (!TextUtils.isEmpty(startupConfig)) {
                        config1 = startupConfig;
                    }
                    if (TextUtils.isEmpty(config1)) {
                        config1 = "";
                    }
                    ((AdReporter) this.owner).sourceManager.parseConfig(config1, "");
                    // Parsing refills the reporter's source manager, and nextItem gives the entry
                    // to try; a null item ends in failure code 3.
                    AdSourceConfig nextItem = ((AdReporter) this.owner).sourceManager.nextItem();
                    if (show != 0 && nextItem != null) {
                        AdReporter holder = (AdReporter) this.owner;
                        // The source manager's lastConfig is handed to every AdLoader call below
                        // as its config string.
                        String identifier = holder.sourceManager.lastConfig;
                        int adType = nextItem.adType;
                        // Type 3 loads a unified native ad through an InterstitialAdController,
                        // with the rate from getRate on the item's hits and a last argument of 0.
                        if (adType == 3) {
                            Activity activity = (Activity) this.holder;
                            String placementId = nextItem.placementId;
                            int slotType = holder.getRate(adType, nextItem.hits);
                            AdCallback callback2 = (AdCallback) this.extra;
                            AdLoader.getInstance().loadNativeUnified(activity, identifier, new InterstitialAdController(holder, activity, placementId, callback2, slotType, 0));
                        } else if (adType == 8) {
                            Activity activity = (Activity) this.holder;
                            String placementId = nextItem.placementId;
                            int slotType = holder.getRate(adType, nextItem.hits);
                            AdCallback callback2 = (AdCallback) this.extra;
                            AdLoader.getInstance().loadNativeExpress(activity, identifier, new InterstitialAdController(holder, activity, placementId, callback2, slotType, 1));
                        } else if (adType == 2) {
                            Activity activity = (Activity) this.holder;
                            String placementId = nextItem.placementId;
                            AdResultHandler callback2 = (AdResultHandler) this.secondary;
                            holder.closeInterstitial();
                            holder.destroyInterstitial();
                            AdLoader.getInstance().loadInterstitial(activity, identifier, new AdLoadCallback(activity, callback2, holder, placementId, 2));
                        } else if (adType == 4) {
                            Activity activity = (Activity) this.holder;
                            String placementId = nextItem.placementId;
                            AdResultHandler callback2 = (AdResultHandler) this.callback;
                            AdLoader.getInstance().loadRewardVideo(activity, identifier, new AdLoadCallback(activity, callback2, holder, placementId, 1));
                        } else if (adType == 5) {
                            Activity activity = (Activity) this.holder;
                            String placementId = nextItem.placementId;
                            AdResultHandler callback2 = (AdResultHandler) this.secondary;
                            holder.closeInterstitial();
                            holder.destroyInterstitial();
                            AdLoader.getInstance().loadInterstitial(activity, identifier, new AdLoadCallback(activity, callback2, holder, placementId, 0));
                        } else {
                            AdResultHandler callback2 = (AdResultHandler) this.callback;
                            holder.mainHandler.post(new AdCallbackTask(callback2, 3, 0));
                        }
                    } else {
                        {
                            AdResultHandler callback2 = (AdResultHandler) this.callback;
                            ((AdReporter) this.owner).mainHandler.post(new AdCallbackTask(callback2, 3, 0));
                        }
                    }
                } catch (Throwable e) {
                    // A thrown JSON or cast error ends in the same posted failure code 3.
                    AdResultHandler callback = (AdResultHandler) this.callback;
                    ((AdReporter) this.owner).mainHandler.post(new AdCallbackTask(callback, 3, 0));
                }
                return;
            // Any mode but 1: an empty payload calls the AdCallback at once with 3, and other
            // failures go through AdManagerCore.notifyError with code 3.
            default:
                try {
                    if (TextUtils.isEmpty(payload)) {
                        ((AdCallback) this.callback).result(3);
                        return;
                    }

                    JSONObject obj = new JSONObject("" + payload);
                    int show = obj.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    obj.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    obj.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    String config1 = obj.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    String config2 = obj.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    String topConfig = config2;
                    // With no top-level config in the payload, the stored JSON string is used in
                    // its place when it contains a string from ScreenUtils.decode.
                    if (TextUtils.isEmpty(topConfig) && !TextUtils.isEmpty((String) this.holder)
                            && ((String) this.holder).contains(ScreenUtils.decode(new byte[]{}, new byte[]{}))) {
                        topConfig = (String) this.holder;
                    }
                    // A non-empty value from AdManagerCore.findConfigValue for
                    // ScreenUtils.defaultPath replaces the payload's config; an empty config then
                    // falls back to the stored JSON string.
                    String startupConfig = AdManagerCore.findConfigValue((AdManagerCore) this.owner,
                            ScreenUtils.defaultPath, topConfig);
                    if (!TextUtils.isEmpty(startupConfig)) {
                        config1 = startupConfig;
                    }
                    if (TextUtils.isEmpty(config1)) {
                        config1 = (String) this.holder;
                    }
                    // A non-empty config that lacks a decoded piece gets that piece plus "10"
                    // appended before it is parsed.
                    if (!TextUtils.isEmpty(config1) && !config1.contains(ScreenUtils.decode(new byte[]{}, new byte[]{}))) {
                        config1 = config1 + ScreenUtils.decode(new byte[]{}, new byte[]{}) + "10";
                    }
                    // altSourceManager is used only when the format string equals a decoded value;
                    // otherwise the main sourceManager is parsed.
                    AdSourceManager sourceManager = ((AdManagerCore) this.owner).sourceManager;
                    if (ScreenUtils.decode(new byte[]{}, new byte[]{}).equals((String) this.extra)) {
                        sourceManager = ((AdManagerCore) this.owner).altSourceManager;
                    }
                    sourceManager.parseConfig(config1, "");
                    AdSourceConfig nextItem = sourceManager.nextItem();
                    // A non-zero show with no next item is first logged through reportEvent with
                    // code 3; a zero show goes straight to notifyError.
                    if (show == 0 || nextItem == null) {
                        if (show != 0) {
                            AdManagerCore manager = (AdManagerCore) this.owner;
                            Activity activity = (Activity) this.secondary;
                            manager.reportEvent(activity, "", "", (String) this.extra, 3,
                                    ScreenUtils.decode(new byte[]{}, new byte[]{}));
                        }
                        ((AdManagerCore) this.owner).notifyError((AdCallback) this.callback, 3);
                    } else {
                        // The splash load continues in AdManagerCore with the item's hits, the
                        // activity, the caller's AdCallback, the placement id and the final config
                        // string.
                        AdManagerCore adManagerCore = (AdManagerCore) this.owner;
                        Activity activity = (Activity) this.secondary;
                        String placementId = nextItem.placementId;
                        AdCallback callback2 = (AdCallback) this.callback;
                        adManagerCore.loadSplashAd2(nextItem.hits, activity, callback2, placementId, config1);
                    }
                } catch (Throwable e) {
                    ((AdManagerCore) this.owner).notifyError((AdCallback) this.callback, 3);
                }
        }
    }

    /**
     * Requests reward videos for entries of type 4, cached in owner, with AdLoader2 type 3; a
     * cached placement triggers an early dispatch as in the other load methods.
     */
    public synchronized void loadRewardVideoAd2(Context context, String configJson, RewardVideoListener callback) {
        AdSourceManager sourceManager = new AdSourceManager();
        sourceManager.parseConfig(configJson, "");
        ArrayList<AdSourceConfig> configs = sourceManager.getAllItems();
        ArrayList<AdSourceConfig> validConfigs = new ArrayList<>();

        boolean completed = false;
        if (configs.size() > 0) {
            for (AdSourceConfig cfg : configs) {
                if (cfg.adType == 4) {
                    boolean needsReport = true;
                    if (((HashMap) owner).containsKey(cfg.placementId)) {
                        List<Object> cbs = (List<Object>) ((HashMap) owner).get(cfg.placementId);
                        if (cbs != null && cbs.size() > 0) {
                            needsReport = false;
                            completed = true;
                        }
                    }
                    if (needsReport) validConfigs.add(cfg);
                }
            }
        }

        AdLoader2 loader = new AdLoader2(this, 3);
        loader.listener = callback;
        int count = validConfigs.size();
        loader.excluded.clear();
        loader.excluded.addAll(configs);
        loader.expectedCount = count;
        if (completed) loader.dispatchResult();

        if (validConfigs.size() > 0) {
            // Unlike the banner and native paths, sizes stay in raw pixels for both express and
            // image size; landscape (2) maps to orientation 2 and every other value to 1.
            int orientation = context.getResources().getConfiguration().orientation;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            for (AdSourceConfig cfg : validConfigs) {
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(cfg.placementId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(width, height)
                        .setImageAcceptedSize(width, height)
                        .setUserID("")
                        .setOrientation(orientation == 2 ? 2 : 1)
                        .build();

                // The typed null selects the reward-video constructor of AdListenerAdapter.
                adNative.loadRewardVideoAd(adSlot, new AdListenerAdapter(loader, adSlot, (ListenerMarker2) null));
            }
        }
    }

    /**
     * Requests full-screen videos for entries of type 2 or 5, cached in secondary, with AdLoader2
     * type 2.
     */
    public synchronized void loadFullScreenAd(Context context, String cfg, AdLoaderBase listener) {
        AdSourceManager sourceManager = new AdSourceManager();
        sourceManager.parseConfig(cfg, "");
        ArrayList<AdSourceConfig> all = sourceManager.getAllItems();
        ArrayList<AdSourceConfig> missing = new ArrayList<>();

        boolean hasCachedFull = false;
        if (all.size() > 0) {
            for (AdSourceConfig c : all) {
                if (c.adType == 2 || c.adType == 5) {
                    boolean needLoad = true;
                    if (((HashMap) secondary).containsKey(c.placementId)) {
                        List<Object> existing = (List<Object>) ((HashMap) secondary).get(c.placementId);
                        if (existing != null && existing.size() > 0) {
                            needLoad = false;
                            hasCachedFull = true;
                        }
                    }
                    if (needLoad) missing.add(c);
                }
            }
        }

        AdLoader2 manager = new AdLoader2(this, 2);
        manager.listener = listener;
        int count = missing.size();
        manager.excluded.clear();
        manager.excluded.addAll(all);
        manager.expectedCount = count;
        if (hasCachedFull) manager.dispatchResult();
        if (missing.size() > 0) {
            Objects.requireNonNull(AdManagerCore.getInstance());
            AdManagerCore.getUsableWidth(context);
            float density = context.getResources().getDisplayMetrics().density;
            int orientation = context.getResources().getConfiguration().orientation;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            // Slots use raw pixel sizes and pass the Configuration orientation value unchanged,
            // with one ad each.
            for (AdSourceConfig c : missing) {
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(c.placementId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setOrientation(orientation)
                        .build();
                TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);
                // Each entry gets its own TTAdNative; the typed null selects the full-screen
                // constructor of AdListenerAdapter.
                ad.loadFullScreenVideoAd(slot, new AdListenerAdapter(manager, slot, (AdMarker2) null));
            }
        }
    }

    /**
     * Mode 2 form, used only as a config callback: owner, callback, holder, extra and secondary
     * carry the manager, the AdCallback, the fallback JSON, the format and the Activity.
     */
    public AdLoader3(AdManagerCore manager, AdCallback callback, String json, String format, Activity context) {
        this.mode = 2;
        this.owner = manager;
        this.callback = callback;
        this.holder = json;
        this.extra = format;
        this.secondary = context;
    }

    /**
     * Mode 1 form, used only as a config callback: the fields carry the reporter, the main result
     * handler, the Activity, the native AdCallback and the interstitial handler.
     */
    public AdLoader3(AdReporter holder, AdResultHandler callback, Activity outer, AdCallback callback2, AdResultHandler context) {
        this.mode = 1;
        this.owner = holder;
        this.callback = callback;
        this.holder = outer;
        this.extra = callback2;
        this.secondary = context;
    }
}
