/*
 * Loads full-screen, reward, splash, native express and banner ads through one shared manager.
 * Each load method wraps the caller's AdCallback in a listener that holds this manager and the
 * placement id. If ads are disabled or no config is given, the method builds an AdSlot from screen
 * metrics and calls TTAdSdk directly. Otherwise it passes the config string to AdLoader3. Public
 * fields hold the current ad objects, feature flags, caches and stat queues, and destroyAllAds and
 * releaseResources tear down what the loads leave behind. Events go through reportEvent and queued
 * stats through reportPendingStats, and fetchConfig caches configs per id and per foreground
 * state.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ads.widget.BlankFrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only instance is volatile and no method locks, so every other field is read and written by
 * callers without synchronization.
 */
public final class AdManagerCore {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * manager that is only partly constructed.
     */
    public static volatile AdManagerCore instance;

    public static final String STR_0 = AdHelper.xorDecode(new byte[]{},
            new byte[]{});
    /**
     * The slot and placement constants below are final statics, so each is assigned exactly once
     * in the static initializer when the class is first loaded.
     */
    public static final String slotId;
    public static final String splashSlot;
    public static final String rewardSlot;
    public static final String bannerSlot;
    public static final String defaultPlacementId;
    public static final String STR_F;
    public static final String STR_G;
    public static final String STR_H;

    /**
     * destroyAllAds passes this ad to findDialog and dismisses the dialog it returns.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * releaseResources detaches this view from its parent and then clears the field.
     */
    public View bannerView;
    /**
     * releaseResources destroys this ad and then nulls the field, so a second call does nothing.
     */
    public TTNativeExpressAd nativeExpressAd;
    /**
     * destroyAllAds removes this view from its parent and then nulls it.
     */
    public BlankFrameLayout splashView;
    public TTFullScreenVideoAd interstitialAd;
    public boolean debugMode = false;
    public boolean adsEnabled = false;
    public boolean fullScreenEnabled = true;
    public boolean nativeEnabled = true;
    public boolean bannerEnabled = true;
    public boolean adsDisabled = false;
    public boolean rewardEnabled = false;
    public boolean interstitialEnabled = false;
    public boolean splashEnabled = false;
    public boolean templateEnabled = false;
    public boolean feedEnabled = false;
    public final ExpiringCache timeoutLimiter = new ExpiringCache(120000);
    public final AdSourceManager sourceManager = new AdSourceManager();
    public final AdSourceManager altSourceManager = new AdSourceManager();
    public final AdSourceManager rewardSourceManager = new AdSourceManager();
    public final AdSourceManager queueD = new AdSourceManager();
    public final AdSourceManager queueE = new AdSourceManager();
    public final AdSourceManager queueF = new AdSourceManager();
    public final AdSourceManager queueG = new AdSourceManager();
    public final AdSourceManager queueH = new AdSourceManager();
    /**
     * Bound to the main looper, so the error and config callbacks posted through it run on the UI
     * thread whatever thread queued them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public View overlayView = null;
    /**
     * Raw list: destroyAllAds casts every element to TTNativeExpressAd outside any try block, so
     * it must hold nothing else.
     */
    public final ArrayList activeAds = new ArrayList<>();
    public boolean supportDeepLink = true;
    public int pendingWidth = -1;
    public int pendingHeight = -1;
    public int retryTimes = 0;
    public int bannerGravity = 81;
    /**
     * Read by rollChance: entries are split on a separator, then each entry into an id and an
     * optional percentage.
     */
    public String rollConfig = "";
    public int configTimeout = 3000;
    public String configStr = "";
    public final AdConfig adConfig = new AdConfig();
    public final ExpiringCache configCache = new ExpiringCache();
    public final ExpiringCache cacheB = new ExpiringCache(0);
    public final ExecutorService executorA = Executors.newSingleThreadExecutor();
    /**
     * A single thread, so CacheWriteTasks from reportEvent run one at a time, in the order they
     * were submitted.
     */
    public final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();
    /**
     * Maps an Integer key to a List of JSONObject entries, which reportPendingStats drains into
     * one report.
     */
    public final HashMap pendingStats = new HashMap<>();
    // Set while a preload's config request is out, so that a second preload waits for it.
    public boolean loading = false;
    // Ids and titles of the express ads shown.
    public final HashSet shownAdKeys = new HashSet<>();

    static {
        AdHelper.xorDecode(new byte[]{},
                new byte[]{});
        AdHelper.xorDecode(new byte[]{},
                new byte[]{});
        AdHelper.xorDecode(new byte[]{},
                new byte[]{});
        AdHelper.xorDecode(new byte[]{},
                new byte[]{});
        slotId = AdHelper.xorDecode(new byte[]{}, new byte[]{});
        splashSlot = AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{},
                new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        rewardSlot = AdHelper.xorDecode(new byte[]{},
                new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        bannerSlot = AdHelper.xorDecode(new byte[]{},
                new byte[]{});
        defaultPlacementId = AdHelper.xorDecode(new byte[]{},
                new byte[]{});
        STR_F = AdHelper.xorDecode(new byte[]{}, new byte[]{});
        STR_G = AdHelper.xorDecode(new byte[]{}, new byte[]{});
        STR_H = AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{},
                new byte[]{});
    }

    public static AdManagerCore getInstance() {
        // The first check avoids taking the lock once the manager exists. The second check, made
        // under the class lock, stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (AdManagerCore.class) {
                if (instance == null) {
                    instance = new AdManagerCore();
                }
            }
        }
        return instance;
    }

    // Looks up the dialog held by the ad object through reflection.
    public final Dialog findDialog(Object obj) {
        // Only fields declared on obj's own class are scanned, not inherited ones. The first
        // matching field that holds a Dialog is returned.
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getType().toString().contains(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
                    Field field = fields[i];
                    if (field != null) {
                        // Needed to read private fields. Without it, get throws and the catch
                        // returns null.
                        field.setAccessible(true);
                        Object f = field.get(this.fullScreenVideoAd);
                        if (f instanceof Dialog) {
                            return (Dialog) f;
                        }
                        continue;
                    } else {
                        continue;
                    }
                }
            }
            return null;
        } catch (Throwable t) {
            // A reflection failure gives null, so destroyAllAds just skips the dismiss.
            t.printStackTrace();
            return null;
        }
    }

    public final void loadFullScreenVideo(Activity activity, AdCallback callback, String codeId, String config) {
        // Mode 0 is the only difference from loadFullScreenVideoTyped, which passes 1 here.
        FullScreenVideoAdListener listener = new FullScreenVideoAdListener(activity, callback, this, 0);
        listener.placementId = codeId;
        // adsDisabled or an empty config sends the request straight to TTAdSdk. Any other config
        // is handed to AdLoader3, which receives the same listener.
        if (adsDisabled || TextUtils.isEmpty(config)) {
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Asks for one ad, with both the express and image sizes set to the full screen in
            // pixels, for example 1080x2340 on a portrait phone, in the current orientation.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setOrientation(orientation)
                    .build();
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, listener);
        } else {
            AdLoader3.getInstance().loadFullScreenAd(activity, config, listener);
        }
    }

    public final void loadFullScreenVideoTyped(Activity activity, AdCallback callback, String codeId, String config) {
        FullScreenVideoAdListener listener = new FullScreenVideoAdListener(activity, callback, this, 1);
        listener.placementId = codeId;
        if (adsDisabled || TextUtils.isEmpty(config)) {
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setOrientation(orientation)
                    .build();
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, listener);
        } else {
            AdLoader3.getInstance().loadFullScreenAd(activity, config, listener);
        }
    }

    public final void loadRewardVideo(Activity activity, AdCallback callback, String codeId, String config) {
        // Wraps the callback so that load and reward events reach the caller, with this manager
        // and the placement id attached.
        RewardVideoListener listener = new RewardVideoListener(activity, callback, this);
        listener.placementId = codeId;
        if (adsDisabled || TextUtils.isEmpty(config)) {
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setUserID("")
                    .setOrientation(orientation == 2 ? 2 : 1)
                    .build();
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, listener);
        } else {
            AdLoader3.getInstance().loadRewardVideoAd2(activity, config, listener);
        }
    }

    public final void loadSplashAd2(final int showPercent, final Activity activity, final AdCallback callback, final String codeId, final String config) {
        // showPercent goes to the handler unchanged. This method does not read it.
        SplashAdHandler handler = new SplashAdHandler(this, activity, callback, showPercent);
        handler.placementId = codeId;
        // Unlike the other loaders, the direct SDK path is also taken when the config lacks the
        // decoded marker, so only configs that contain it reach AdLoader3.
        if (adsDisabled || TextUtils.isEmpty(config) || !config.contains(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
            int screenWidth = AdHelper.getScreenRealWidth(activity);
            // Pixels over density, rounded to whole dp: 1080 px at density 2.75 gives 392.73 + 0.5
            // = 393.23, cast to 393.
            float widthDp = (int) ((screenWidth / activity.getResources().getDisplayMetrics().density) + 0.5f);
            int screenHeight = AdHelper.getScreenRealHeight(activity);
            float heightDp = (int) ((screenHeight / activity.getResources().getDisplayMetrics().density) + 0.5f);
            // The express size is in dp, while the image size stays in raw pixels.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(widthDp, heightDp)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .build();
            // 3500 is passed as the SDK's load timeout for the splash request.
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, handler, 3500);
        } else {
            AdLoader3.getInstance().loadSplashAd3(activity, config, handler);
        }
    }

    public final void destroyAllAds() {
        // The dismiss sits in its own try, so a reflection or window failure still lets the native
        // ads and the splash view be cleaned up.
        try {
            if (this.fullScreenVideoAd != null) {
                Dialog dialog = findDialog(this.fullScreenVideoAd);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } catch (Throwable th) {
        }
        if (this.activeAds.size() > 0) {
            // Every ad is destroyed before the list is cleared, so a later call finds it empty and
            // never destroys the same ad twice.
            int size = this.activeAds.size();
            for (int i = 0; i < size; i++) {
                TTNativeExpressAd ad = (TTNativeExpressAd) this.activeAds.get(i);
                if (ad != null) {
                    ad.destroy();
                }
            }
            this.activeAds.clear();
        }
        // Nulled after removal, so repeated calls skip the view.
        if (this.splashView != null) {
            removeFromParent(this.splashView);
            this.splashView = null;
        }
    }

    public final void notifyError(AdCallback callback, int errorCode) {
        // A null callback is ignored. Otherwise the code goes into an AdCallbackTask with type 2
        // and runs later on the main thread.
        if (callback != null) {
            mainHandler.post(new AdCallbackTask(callback, errorCode, 2));
        }
    }

    // Shorter screen side minus a 40px margin, 600 if the metrics can't be read.
    public static int getUsableWidth(Context ctx) {
        // Example: 1080x2340 gives min 1080, minus 40 = 1040. A landscape 2340x1080 gives the same
        // 1040.
        try {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            if (width > height) {
                width = height;
            }
            return width - 40;
        } catch (Throwable t) {
            return 600;
        }
    }

    // Sends all queued stat entries in one report and empties the queue.
    public static void reportPendingStats(AdManagerCore core, Context ctx) {
        try {
            // Copying and clearing before the send means entries added during the send wait for
            // the next flush. If the send throws, the copied entries are dropped, not restored.
            HashMap copy = new HashMap();
            copy.putAll(core.pendingStats);
            core.pendingStats.clear();
            if (copy.size() > 0) {
                JSONArray arr = new JSONArray();
                // Keys come in HashMap order, so entries from different keys are not sorted in the
                // combined array.
                for (Integer key : (Set<Integer>) copy.keySet()) {
                    List list = (List) copy.get(key);
                    if (list != null && list.size() > 0) {
                        for (JSONObject obj : (List<JSONObject>) list) {
                            arr.put(obj);
                        }
                    }
                }
                // If every list was null or empty, nothing is sent.
                if (arr.length() > 0) {
                    JSONObject wrapper = new JSONObject();
                    wrapper.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), arr);
                    Gs.udata(ctx, wrapper.toString(), null);
                }
                copy.clear();
            }
        } catch (Throwable th) {
        }
    }

    public final void reportEvent(Context ctx, String placementId, String adId,
                                  String adType, int eventType, String msg) {
        try {
            // Event type 4 stamps lastEventTime with elapsedRealtime, a clock that wall-clock
            // changes do not affect. This happens even when the event is not reported.
            if (4 == eventType) {
                AdContextHolder runtime = AdRuntime.runtime;
                runtime.lastEventTime = SystemClock.elapsedRealtime();
            }
            // Types 1 and 4 are reported even when adsEnabled is false. All other types are
            // reported only when it is true.
            if (adsEnabled || eventType == 1 || eventType == 4) {
                AdContextHolder rt = AdRuntime.runtime;
                // With a rateConfig, rateFor picks a slot from it and the write runs on
                // reportExecutor. The task gets the application context, so it does not keep the
                // Activity alive.
                if (!TextUtils.isEmpty(rt.rateConfig)) {
                    int slot = AdContextHolder.rateFor(eventType, rt.rateConfig);
                    Context appCtx = ctx.getApplicationContext();
                    reportExecutor.execute(new CacheWriteTask(this, eventType, adType, placementId, adId, slot, appCtx));
                } else {
                    // Without a rateConfig, the event is built and sent at once on the calling
                    // thread.
                    JSONObject json = new JSONObject();
                    json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), adType);
                    json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), placementId);
                    json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), eventType);
                    // adId and msg are added only in debugMode. Otherwise the report carries the
                    // type, the placement and the event code.
                    if (debugMode) {
                        json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), adId);
                        json.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), msg);
                    }
                    Gs.udata(ctx, json.toString(), null);
                }
            }
        } catch (Throwable th) {
        }
    }

    // Serves the config from the cache when present, otherwise requests it.
    public final void fetchConfig(Context ctx, String adId, Gs.ConfigCallback callback) {
        // One of two suffixes is appended depending on whether the app is in the foreground, so
        // each id gets separate cache entries for the foreground and the background.
        String key = adId + (ActivityTracker.getInstance().foreground
                ? AdHelper.xorDecode(new byte[]{}, new byte[]{})
                : AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        String cached = this.configCache.get(key);
        if (!TextUtils.isEmpty(cached)) {
            // On a cache hit, the callback is posted and runs on the main thread after this method
            // returns.
            mainHandler.post(new CallbackRunnable(callback, cached, 1));
        } else {
            // On a miss, AdResponseHandler gets the same key along with the caller's callback.
            Gs.getOtherConfigSync(ctx, adId, new AdResponseHandler(this, callback, key));
        }
    }

    public final void loadNativeExpressAd2(final Activity activity, final String codeId, final String config,
                                           final int adCount, final AdCallback callback, final int height) {
        NativeExpressAdCallback session = new NativeExpressAdCallback(this, activity, codeId, callback, height);
        session.placementId = codeId;
        if (adsDisabled || TextUtils.isEmpty(config)) {
            // Example: 1040 usable px at density 2.75 gives 378.18 + 0.5, cast to 378 dp, and the
            // height is passed as 0.
            int usableWidth = getUsableWidth(activity);
            float widthDp = (int) ((usableWidth / activity.getResources().getDisplayMetrics().density) + 0.5f);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(supportDeepLink)
                    .setAdCount(adCount)
                    .setExpressViewAcceptedSize(widthDp, 0.0f)
                    .build();
            TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, session);
        } else {
            AdLoader3.getInstance().loadNativeExpressAd3(activity, config, session);
        }
    }

    public final void loadBannerAd(final Activity activity, String codeId, String config, final ViewGroup container, final AdCallback callback) {
        // The container's own context takes precedence when it is an Activity, so the ad is
        // created against the screen that holds the container.
        Activity target = activity;
        if (container.getContext() instanceof Activity) {
            target = (Activity) container.getContext();
        }

        // Banners in the upper part of the screen stick to the top, others to the bottom.
        int gravity = container.getY() < 100.0f ? 48 : 80;
        // 48 and 80 are Android's Gravity.TOP and Gravity.BOTTOM. The listener keeps the chosen
        // value along with the container.
        NativeExpressLoadListener listener = new NativeExpressLoadListener(this, target, callback, gravity, container);
        listener.placementId = codeId;

        if (adsDisabled || TextUtils.isEmpty(config)) {
            int widthPx;
            // Same shorter-side rule as getUsableWidth, but without the 40 px margin: 1080x2340
            // gives 1080.
            try {
                DisplayMetrics metrics = target.getResources().getDisplayMetrics();
                widthPx = metrics.widthPixels;
                int heightPx = metrics.heightPixels;
                if (widthPx > heightPx) {
                    widthPx = heightPx;
                }
            } catch (Throwable t) {
                widthPx = 600;
            }
            float widthDp = (int) ((widthPx / target.getResources().getDisplayMetrics().density) + 0.5f);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(widthDp, AdHelper.getClampedScale())
                    .build();
            TTAdSdk.getAdManager().createAdNative(target).loadBannerExpressAd(slot, listener);
        } else {
            AdLoader3.getInstance().loadBannerAd(target, config, listener);
        }
    }

    public final void releaseResources() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
        if (bannerView != null) {
            removeFromParent(bannerView);
            bannerView = null;
        }
        // The holder is cleared before the static is nulled, so its contents are released even if
        // other code still holds the old reference.
        if (ActivityHolder.instance != null) {
            ActivityHolder.instance.clear();
            ActivityHolder.instance = null;
        }
    }

    // Looks the id up in rollConfig; an entry with a percentage passes with that chance.
    public final boolean rollChance(int chance) {
        // With no config, every id fails.
        if (TextUtils.isEmpty(rollConfig)) {
            return false;
        }
        try {
            String[] entries = rollConfig.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            if (entries != null && entries.length > 0) {
                for (String entry : entries) {
                    String[] parts = entry.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    // The first entry whose id part equals the number as text decides the result.
                    // Later entries with the same id are never reached.
                    if (parts != null && parts.length >= 1 && (chance + "").equals(parts[0])) {
                        if (parts.length >= 2) {
                            int percent = Integer.valueOf(parts[1]);
                            boolean result = false;
                            // nextInt(100) gives 0 to 99, so a percent of 100 or more always
                            // passes and 0 or less never does. With 30, about 30 of 100 calls
                            // pass.
                            if (percent > 0 && new Random().nextInt(100) < percent) {
                                result = true;
                            }
                            return result;
                        }
                        // An entry with an id but no percentage always passes.
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable t) {
            // A non-numeric percentage throws NumberFormatException, which lands here and counts
            // as a fail.
            return false;
        }
    }

    public static void removeFromParent(View view) {
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                // Only a ViewGroup parent can remove the view. Any other parent leaves it
                // attached.
                if (parent != null && (parent instanceof ViewGroup)) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Throwable t) {
                AdHelper.xorDecode(new byte[]{}, new byte[]{});
                Log.getStackTraceString(t);
                return;
            }
        }
    }

    // Parses configStr into key/value pairs and returns the value for key.
    public static String findConfigValue(AdManagerCore manager, String key, String configStr) {
        try {
            // An empty string, or one without the pair marker, is returned unchanged rather than
            // looked up.
            if (TextUtils.isEmpty(configStr) || !configStr.contains(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
                return configStr;
            }
            HashMap map = new HashMap();
            ArrayList groups = new ArrayList();
            // With the group separator present, each piece is a candidate pair. Without it, the
            // whole string is a single group.
            if (configStr.contains(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
                String[] groupArray = configStr.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                if (groupArray != null && groupArray.length > 0) {
                    groups.addAll(Arrays.asList(groupArray));
                }
            } else {
                groups.add(configStr);
            }
            if (groups.size() > 0) {
                int size = groups.size();
                int i = 0;
                while (i < size) {
                    String group = (String) groups.get(i);
                    i++;
                    String[] parts = group.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    // A group is kept only if it splits into exactly two non-empty parts. A later
                    // duplicate key overwrites an earlier one.
                    if (parts != null && parts.length == 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                        map.put(parts[0], parts[1]);
                    }
                }
            }
            if (map.containsKey(key)) {
                return (String) map.get(key);
            }
            // A key that is not found gives an empty string, unlike the unchanged string returned
            // at the top.
            return "";
        } catch (Throwable t) {
            return "";
        }
    }
}
