/*
 * Process-wide holder for ad state: the loaded ad objects and views, several caches, two
 * single-thread executors, and configuration strings such as hubConfig. Configuration reaches
 * callers through lookupValue, getRate and loadOtherConfig. loadOtherConfig answers from
 * configCache or fetches through Gs. reportEvent turns ad events either into a JSON record sent
 * with Gs.udata or into a CacheWriteTask on reportExecutor. flushPendingEvents sends everything
 * collected in pendingEvents as one payload. The close and destroy methods detach and release the
 * banner and interstitial objects, clearing the fields they null so a later load starts fresh.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.support.sdk.Gs;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.ads.widget.NativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdReporter {
    public static final String TAG = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public static final String keyB = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public static final String keyC = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public static final String keyD = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public static final String keyE = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public static final String keyF = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public static final String keyG = AdHelper.xorDecode(new byte[]{}, new byte[]{});

    static {
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
    }

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    public static volatile AdReporter instance;
    public final ExpiringCache clickedTitles = new ExpiringCache(600000);
    public final ExpiringCache cacheB = new ExpiringCache(600000);
    public final AdSourceManager sourceManager = new AdSourceManager();
    public final AdSourceManager defaultSource = new AdSourceManager();
    public final AdSourceManager altSource = new AdSourceManager();
    public final AdSourceManager extraSource = new AdSourceManager();
    public final AdSourceManager queueE = new AdSourceManager();
    public final AdSourceManager queueF = new AdSourceManager();
    /**
     * Bound to the main looper, so anything posted here, such as cached config callbacks, runs on
     * the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AdConfig adConfig = new AdConfig();
    public boolean debugMode = false;
    public boolean enabled = false;
    public boolean ready = true;
    public int gravity = Gravity.CENTER;
    public String hubConfig = "";
    public String hubConfigB = "";
    public int timeoutMs = 3000;
    public int screenWidth = -1;
    public int screenHeight = -1;
    public final ExpiringCache configCache = new ExpiringCache();
    public final ExpiringCache expiringCacheB = new ExpiringCache();
    public final ExecutorService executorA = Executors.newSingleThreadExecutor();
    /**
     * Single thread, so CacheWriteTask jobs run one at a time in the order reportEvent submitted
     * them, off the caller's thread.
     */
    public final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();
    /**
     * Static and shared by all instances; each event sent directly by reportEvent takes the
     * current value and then increments it.
     */
    public static long lastEventId = 0L;
    /**
     * Maps an Integer event type to a List of JSONObject events waiting for flushPendingEvents.
     */
    public final HashMap pendingEvents = new HashMap<>();
    public RewardVideoAD rewardAd;
    public NativeExpressADView expressAd;
    public UnifiedBannerView bannerView;
    public UnifiedBannerView bannerViewB;
    public FrameLayout floatLayout;
    public FrameLayout interstitialContainer;
    public NativeUnifiedADData nativeAd;
    public NativeUnifiedADData nativeAdB;
    public NativeAdView nativeAdView;
    public UnifiedInterstitialAD interstitialAd;

    /**
     * Locks only while the instance is still null, then checks again under the lock so two racing
     * threads cannot create two instances.
     */
    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * True with probability percent/100, because nextInt(100) yields 0 to 99: 30 succeeds on draws
     * 0 to 29. Zero or a negative value always gives false, and 100 or more always gives true.
     */
    public static boolean chance(int percent) {
        return percent > 0 && new Random().nextInt(100) < percent;
    }

    // 从配置字符串中解析键值对，返回 field 对应的值。
    public static String lookupValue(AdReporter reporter, String field, String rawConfig) {
        try {
            if (TextUtils.isEmpty(rawConfig) || !rawConfig.contains(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
                return rawConfig;
            }
            HashMap result = new HashMap<>();
            ArrayList tokens = new ArrayList<>();
            // Without the token separator, the whole string is treated as a single token.
            if (rawConfig.contains(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
                String[] parts = rawConfig.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                if (parts != null && parts.length > 0) {
                    tokens.addAll(Arrays.asList(parts));
                }
            } else {
                tokens.add(rawConfig);
            }

            if (tokens.size() > 0) {
                for (Object token : tokens) {
                    String[] entry = ((String) token).split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    // A token counts only when its split gives exactly two non-empty parts; a
                    // token that splits into three parts or has an empty side is dropped.
                    if (entry != null && entry.length == 2 && !TextUtils.isEmpty(entry[0]) && !TextUtils.isEmpty(entry[1])) {
                        // If a key repeats, the later token wins because put overwrites the
                        // earlier value.
                        result.put(entry[0], entry[1]);
                    }
                }
            }

            if (result.containsKey(field)) {
                return (String) result.get(field);
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    // 合并所有待上报的事件，一次性上报。
    public static void flushPendingEvents(AdReporter reporter, Context context) {
        // Copies the pending map and clears it before sending, so events queued during the send
        // wait for the next flush. Events of all types are joined into one JSONArray and sent in a
        // single Gs.udata call. If every list is empty, nothing is sent. If an exception occurs
        // after the clear, the copied events are lost.
        try {
            HashMap events = new HashMap<>();
            events.putAll(reporter.pendingEvents);
            reporter.pendingEvents.clear();
            if (events.size() > 0) {
                JSONArray array = new JSONArray();
                for (Integer type : (Set<Integer>) events.keySet()) {
                    List list = (List) events.get(type);
                    if (list != null && list.size() > 0) {
                        for (JSONObject event : (List<JSONObject>) list) {
                            array.put(event);
                        }
                    }
                }
                if (array.length() > 0) {
                    JSONObject payload = new JSONObject();
                    payload.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), array);
                    Gs.udata(context, payload.toString(), null);
                }
                events.clear();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Null-safe; the view is detached only when its parent is a ViewGroup.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // 按屏幕短边设置横幅宽度，高度为宽度的 1/6.4。
    public static void resizeBanner(AdReporter reporter, Context context, FrameLayout layout) {
        // Uses the shorter screen side, so orientation does not matter. For 1080x2340 or
        // 2340x1080, width is 1080 and height is round(168.75) = 169. The existing LayoutParams
        // object is changed in place. Null params throw, and the exception is swallowed.
        try {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            if (widthPixels > heightPixels) {
                widthPixels = heightPixels;
            }
            layoutParams.width = widthPixels;
            layoutParams.height = Math.round(widthPixels / 6.4F);
        } catch (Throwable ignored) {
        }
    }

    // 从 hubConfig 中查找 id 对应的比例；找到但未配置比例时返回 100。
    public final int getRate(int id, int defaultValue) {
        // Entries are split on one separator and each entry on another; the first entry whose key
        // equals the decimal id decides. For id 7, a bare "7" gives 100, and "7" with value "30"
        // gives 30. A non-numeric value throws, which is caught, so defaultValue is returned, as
        // it is for an empty hubConfig or no match.
        if (!TextUtils.isEmpty(hubConfig)) {
            try {
                String[] entries = hubConfig.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                if (entries != null && entries.length > 0) {
                    for (String entry : entries) {
                        String[] pair = entry.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                        if (pair != null && pair.length >= 1 && ("" + id).equals(pair[0])) {
                            if (pair.length >= 2) {
                                return Integer.valueOf(pair[1]);
                            }
                            return 100;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return defaultValue;
    }

    // 优先使用缓存的配置，否则异步拉取。
    public final void loadOtherConfig(Context context, String key, Gs.ConfigCallback callback) {
        // The cache key is key plus one of two suffixes chosen by ActivityTracker's foreground
        // flag, so foreground and background results are cached separately.
        StringBuilder builder = StringBuilderFactory.wrap(key);
        String cacheKey = builder.append(ActivityTracker.getInstance().foreground
                ? AdHelper.xorDecode(new byte[]{}, new byte[]{})
                : AdHelper.xorDecode(new byte[]{}, new byte[]{})).toString();
        String cached = configCache.get(cacheKey);
        if (!TextUtils.isEmpty(cached)) {
            // A cache hit is still delivered through mainHandler, so the callback always runs
            // later on the UI thread and never inside this call.
            mainHandler.post(new CallbackRunnable(callback, cached, 0));
            return;
        }
        // On a miss, cacheKey is passed to AdResponseHandler along with the callback.
        Gs.getOtherConfigSync(context, key, new AdResponseHandler(this, callback, cacheKey));
    }

    public final void destroyBanner() {
        try {
            UnifiedBannerView banner = this.bannerView;
            if (banner != null) {
                // Views are detached from their parents before the ad objects are destroyed.
                removeFromParent(banner);
            }
            // nativeAdView is only detached and its field cleared; it has no destroy call here.
            NativeAdView adView = nativeAdView;
            if (adView != null) {
                removeFromParent(adView);
                nativeAdView = null;
            }
            UnifiedBannerView bannerToDestroy = this.bannerView;
            if (bannerToDestroy != null) {
                bannerToDestroy.destroy();
                this.bannerView = null;
            }
            NativeUnifiedADData adData = this.nativeAd;
            if (adData != null) {
                adData.destroy();
                this.nativeAd = null;
            }
        } catch (Throwable ignored) {
        }
        // Outside the try block, so the banner window is dismissed even when an earlier step
        // throws.
        BannerWindow window = BannerWindow.current;
        if (window != null) {
            window.dismiss();
            BannerWindow.current = null;
        }
    }

    public final void reportEvent(Context context, String key, String placement, String slot, int type, String extra) {
        try {
            // The show time is recorded before the enabled check, so type 4 updates lastShowTime
            // even when reporting is off.
            if (4 == type) {
                AdContextHolder policy = AdRuntime.runtime;
                policy.lastShowTime = SystemClock.elapsedRealtime();
            }
            // Types 1 and 4 are reported regardless of enabled; other types only when enabled is
            // true.
            if (enabled || type == 1 || type == 4) {
                AdContextHolder policy = AdRuntime.runtime;
                // With a non-empty rateConfig, the event goes to a CacheWriteTask and the method
                // returns. In that case no JSON record is sent and no per-slot count is kept. The
                // application context is passed so the queued task does not hold the caller's
                // Context.
                if (!TextUtils.isEmpty(policy.rateConfig)) {
                    int rate = AdContextHolder.rateFor(type, policy.rateConfig);
                    Context appContext = context.getApplicationContext();
                    reportExecutor.execute(new CacheWriteTask(this, type, slot, key, placement, rate, appContext));
                    return;
                }
                JSONObject event = new JSONObject();
                event.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), placement);
                event.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), slot);
                event.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), key);
                event.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), type);
                if (debugMode) {
                    // Concatenating with "" turns a null extra into the text "null" rather than
                    // failing.
                    event.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), "" + extra);
                }
                event.put(AdHelper.xorDecode(new byte[]{}, new byte[]{}), lastEventId++);
                Gs.udata(context, event.toString(), null);
                // Shows sent directly are counted per non-empty slot in SharedState.cache: two
                // shows for slot "s" leave the count at 2.
                if (type == 4) {
                    if (SharedState.instance == null) {
                        synchronized (SharedState.class) {
                            if (SharedState.instance == null) {
                                SharedState.instance = new SharedState();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(slot)) {
                        HashMap counts = SharedState.cache;
                        if (counts.containsKey(slot)) {
                            counts.put(slot, ((Integer) counts.get(slot)).intValue() + 1);
                        } else {
                            counts.put(slot, 1);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Closes the interstitial and detaches the views, but keeps interstitialAd and expressAd set
     * so that destroyInterstitial can still release them.
     */
    public final void closeInterstitial() {
        try {
            UnifiedInterstitialAD ad = interstitialAd;
            if (ad != null) {
                ad.close();
            }
            FrameLayout layout = this.floatLayout;
            if (layout != null) {
                removeFromParent(layout);
                this.floatLayout = null;
            }
            NativeExpressADView express = this.expressAd;
            if (express != null) {
                removeFromParent(express);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only the ad objects are released; expressAd is not detached here, so closeInterstitial is
     * the call that removes it from its parent.
     */
    public final void destroyInterstitial() {
        try {
            UnifiedInterstitialAD ad = interstitialAd;
            if (ad != null) {
                ad.destroy();
                interstitialAd = null;
            }
            NativeUnifiedADData adData = this.nativeAdB;
            if (adData != null) {
                adData.destroy();
            }
            NativeExpressADView express = this.expressAd;
            if (express != null) {
                express.destroy();
                this.expressAd = null;
            }
        } catch (Throwable ignored) {
        }
    }
}
