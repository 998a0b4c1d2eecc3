/*
 * Collects the outcome of one ad load request and reports it to a listener at most once. The
 * constructor posts a timeout task on a main-looper Handler, and every dispatch path cancels it.
 * recordError counts failed responses and dispatches only when the count reaches expectedCount,
 * when nothing is expected, or when forceLoad is set. On dispatch, the type picks one of the
 * cache's HashMaps of placement id to ad lists. The first placement in the map's iteration order
 * (which HashMap does not define) that has a queued ad, limited to placements named in excluded
 * when that list is non-empty, gives up its oldest ad to the listener. If no placement qualifies,
 * the listener gets an error built from the last recorded code and message, with a built-in
 * message when the stored one is empty.
 */
package com.pelnetec.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class AdLoader2 extends AdInfoBase {
    /**
     * Selects the branch of dispatchResult: 0 gives native express ads from cache.extra, 1 gives
     * splash ads from cache.callback, 2 gives full-screen video from cache.secondary, and 3 gives
     * reward video from cache.owner; any other value goes to onTimeout and cache.holder.
     */
    public final int type;
    /**
     * Shared store whose HashMap fields map placement ids to lists of loaded ads; dispatch
     * consumes ads from it and deletes keys whose lists run empty.
     */
    public final AdLoader3 cache;
    /**
     * When true, the first recordError dispatches whatever the counts are.
     */
    public boolean forceLoad = false;

    /**
     * Bound to the main looper, so the timeout task runs on the main thread whatever thread built
     * this loader.
     */
    public final Handler handler;
    /**
     * Kept so that dispatch can cancel the pending timeout through removeCallbacks; it is typed
     * Object, so each use casts it back to AdRunnable.
     */
    public final Object timeoutTask;
    /**
     * Number of responses awaited; the constructor leaves it at 0, and in that case the first
     * recordError dispatches.
     */
    public int expectedCount;
    /**
     * Only recordError increments this, and it is compared for equality with expectedCount.
     */
    public int receivedCount;
    /**
     * Guards done, so the check-and-set at the start of every dispatch path is atomic across
     * threads.
     */
    public final Object lock;
    /**
     * Set by the first dispatch path to enter the lock; every later dispatch returns without
     * touching the listener or the cache.
     */
    public boolean done;
    /**
     * Receives the result. Each type casts it to a different class: AdLoaderBase, SplashAdHandler
     * or RewardVideoListener. An object of the wrong class for this loader's type fails with
     * ClassCastException at dispatch. When it is null, dispatch only marks done and cancels the
     * timeout.
     */
    public Object listener;
    /**
     * Holds CacheKey entries. When the list is non-empty, dispatch serves only placements whose id
     * equals some entry's placementId; when it is empty, every placement qualifies.
     */
    public final ArrayList excluded;

    /**
     * The timeout is armed here, so its clock starts at construction.
     */
    public AdLoader2(AdLoader3 loader, int type) {
        this.type = type;

        // Every branch sets the same fields and an AdRunnable as its timeout task. Type 0 and any
        // unlisted value take the default branch.
        switch (type) {
            default:
                this.cache = loader;
                this.handler = new Handler(Looper.getMainLooper());
                this.expectedCount = 0;
                this.receivedCount = 0;
                this.lock = new Object();
                this.done = false;
                this.excluded = new ArrayList();
                // The null argument cast to ListenerMarker only selects which AdRunnable
                // constructor overload runs; cases 3 and 4 do the same with other marker types.
                AdRunnable task = new AdRunnable(this, (ListenerMarker) null);
                this.timeoutTask = task;
                int timeout = AdManagerCore.getInstance().configTimeout;
                // The delay is configTimeout from the AdManagerCore singleton, read once here and
                // clamped to at least 100 ms: a configured 40 gives 100, and a configured 3000
                // gives 3000.
                this.handler.postDelayed(task, timeout > 100 ? timeout : 100);
                break;
            case 1:
                this.cache = loader;
                this.handler = new Handler(Looper.getMainLooper());
                this.expectedCount = 0;
                this.receivedCount = 0;
                this.lock = new Object();
                this.done = false;
                this.excluded = new ArrayList();
                // Cases 1 and 2 use the single-argument AdRunnable constructor.
                AdRunnable splashTask = new AdRunnable(this);
                this.timeoutTask = splashTask;
                int splashTimeout = AdManagerCore.getInstance().configTimeout;
                this.handler.postDelayed(splashTask, splashTimeout > 100 ? splashTimeout : 100);
                break;
            case 2:
                this.cache = loader;
                this.handler = new Handler(Looper.getMainLooper());
                this.expectedCount = 0;
                this.receivedCount = 0;
                this.lock = new Object();
                this.done = false;
                this.excluded = new ArrayList();
                AdRunnable adTask = new AdRunnable(this);
                this.timeoutTask = adTask;
                int adTimeout = AdManagerCore.getInstance().configTimeout;
                this.handler.postDelayed(adTask, adTimeout > 100 ? adTimeout : 100);
                break;
            case 3:
                this.cache = loader;
                this.handler = new Handler(Looper.getMainLooper());
                this.expectedCount = 0;
                this.receivedCount = 0;
                this.lock = new Object();
                this.done = false;
                this.excluded = new ArrayList();
                AdRunnable adTask2 = new AdRunnable(this, (ListenerMarker2) null);
                this.timeoutTask = adTask2;
                int adTimeout2 = AdManagerCore.getInstance().configTimeout;
                this.handler.postDelayed(adTask2, adTimeout2 > 100 ? adTimeout2 : 100);
                break;
            case 4:
                this.cache = loader;
                this.handler = new Handler(Looper.getMainLooper());
                this.expectedCount = 0;
                this.receivedCount = 0;
                this.lock = new Object();
                this.done = false;
                this.excluded = new ArrayList();
                AdRunnable adTask3 = new AdRunnable(this, (AdMarker2) null);
                this.timeoutTask = adTask3;
                int adTimeout3 = AdManagerCore.getInstance().configTimeout;
                this.handler.postDelayed(adTask3, adTimeout3 > 100 ? adTimeout3 : 100);
                break;
        }
    }

    /**
     * Records one failed response. The newest code and message overwrite earlier ones, so the
     * error finally reported is the last one received. Example: with expectedCount 3 and forceLoad
     * false, the first two calls only count, and the third dispatches.
     */
    public void recordError(int errorCode, String errorMessage) {
        super.errorCode = errorCode;
        super.errorMessage = errorMessage;
        this.receivedCount++;

        boolean shouldDispatch = this.receivedCount == this.expectedCount
                || this.expectedCount == 0
                || this.forceLoad;

        if (shouldDispatch) {
            dispatchResult();
        }
    }

    /**
     * Delivers the request's result, choosing the cache map and listener class from type. Each
     * branch holds lock for its whole run, so cache removals and listener callbacks all happen
     * under it.
     */
    public final void dispatchResult() {
        switch (this.type) {
            case 0: {
                // The done check-and-set makes this branch one-shot: a timeout that fires after an
                // error dispatch, or any second call, returns here.
                synchronized (this.lock) {
                    if (this.done) {
                        return;
                    }
                    this.done = true;
                    // Cancels the pending timeout so it does not run once the result is out.
                    this.handler.removeCallbacks((AdRunnable) this.timeoutTask);
                    // With no listener, nothing is taken from the cache, so the queued ads stay in
                    // place.
                    if (this.listener == null) {
                        return;
                    }

                    loop:
                    {
                        if (((HashMap) this.cache.extra).size() > 0) {
                            // Keys are copied first because the loop removes map entries; removing
                            // while iterating the live keySet would throw
                            // ConcurrentModificationException.
                            ArrayList keys = new ArrayList();
                            keys.addAll(((HashMap) this.cache.extra).keySet());
                            for (Object key : keys) {
                                String pid = (String) key;
                                // Example: if excluded holds a CacheKey whose placementId is "a",
                                // key "b" is skipped even when it has ads, and key "a" is served.
                                if (this.excluded.size() > 0) {
                                    // only placements present in this list are considered
                                    ArrayList excludedCopy = this.excluded;
                                    int size = excludedCopy.size();
                                    boolean listed = false;
                                    for (int i = 0; i < size; i++) {
                                        CacheKey cacheKey = (CacheKey) excludedCopy.get(i);
                                        if (cacheKey != null && Objects.equals(pid, cacheKey.placementId)) {
                                            listed = true;
                                            break;
                                        }
                                    }
                                    if (!listed) {
                                        continue;
                                    }
                                }

                                if (((HashMap) this.cache.extra).containsKey(pid)) {
                                    List<Object> list = (List<Object>) ((HashMap) this.cache.extra).get(pid);
                                    // A null or empty list marks a stale key: the key is removed
                                    // and the search moves to the next placement.
                                    if (list == null || list.size() <= 0) {
                                        ((HashMap) this.cache.extra).remove(pid);
                                        continue;
                                    }
                                    // Takes the oldest queued ad. The SDK's onNativeExpressAdLoad
                                    // expects a list, so the single ad is wrapped in one.
                                    TTNativeExpressAd ad = (TTNativeExpressAd) list.remove(0);
                                    ArrayList results = new ArrayList();
                                    results.add(ad);
                                    AdLoaderBase success = (AdLoaderBase) this.listener;
                                    if (success != null) {
                                        // placementId is written on the listener before the
                                        // callback, so it matches the served ad while the callback
                                        // runs.
                                        success.placementId = pid;
                                        success.onNativeExpressAdLoad(results);
                                    }

                                    // A list emptied by this take is removed, so the map holds no
                                    // empty keys.
                                    if (list.size() <= 0) {
                                        ((HashMap) this.cache.extra).remove(pid);
                                    }
                                    // Leaving the labelled block skips the error report below,
                                    // which runs only when no placement yielded an ad.
                                    break loop;
                                }
                            }
                        }

                        AdLoaderBase cardHelper = (AdLoaderBase) this.listener;
                        if (cardHelper != null) {
                            String message = super.errorMessage;
                            // With no recorded message, a fallback is decoded: each data byte is
                            // XORed with the 8-byte key, cycling through the key so that byte i
                            // uses key byte i mod 8, and the result is read as UTF-8. Each branch
                            // carries its own pair of arrays.
                            if (TextUtils.isEmpty(super.errorMessage)) {
                                byte[] bytes = new byte[]{125, -102, -82, 66, -74, -113, 49, 5, 3, -54, -68, 4, -60, -128, 104, 104, 4, -90};
                                byte[] keyBytes = new byte[]{-107, 44, 43, -92, 33, 57, -41, -115};
                                int i = 0;
                                int j = 0;
                                while (i < bytes.length) {
                                    if (j >= keyBytes.length) {
                                        j = 0;
                                    }
                                    bytes[i] = (byte) (bytes[i] ^ keyBytes[j]);
                                    i++;
                                    j++;
                                }
                                Charset charset = StandardCharsets.UTF_8;
                                message = new String(bytes, charset);
                            }
                            cardHelper.onError(super.errorCode, message);
                        }
                    }
                    return;
                }
            }
            // Splash branch: the same search as case 0, but it tracks success in deployed and uses
            // a plain break, because the failure path is a separate if rather than code after a
            // labelled block.
            case 1: {
                synchronized (this.lock) {
                    if (this.done) {
                        return;
                    }
                    this.done = true;
                    this.handler.removeCallbacks((AdRunnable) this.timeoutTask);
                    if (this.listener == null) {
                        return;
                    }

                    boolean deployed = false;
                    if (((HashMap) this.cache.callback).size() > 0) {
                        ArrayList keys = new ArrayList();
                        keys.addAll(((HashMap) this.cache.callback).keySet());
                        for (Object key : keys) {
                            String pid = (String) key;
                            if (this.excluded.size() > 0) {
                                // only placements present in this list are considered
                                ArrayList excludedCopy = this.excluded;
                                int size = excludedCopy.size();
                                boolean listed = false;
                                for (int i = 0; i < size; i++) {
                                    CacheKey cacheKey = (CacheKey) excludedCopy.get(i);
                                    if (cacheKey != null && Objects.equals(pid, cacheKey.placementId)) {
                                        listed = true;
                                        break;
                                    }
                                }
                                if (!listed) {
                                    continue;
                                }
                            }

                            if (((HashMap) this.cache.callback).containsKey(pid)) {
                                List<Object> list = (List<Object>) ((HashMap) this.cache.callback).get(pid);
                                // Unlike the other branches, a null or empty list is removed after
                                // this if rather than before it, with the same effect.
                                if (list != null && list.size() > 0) {
                                    deployed = true;
                                    SplashAdHandler success = (SplashAdHandler) this.listener;
                                    if (success != null) {
                                        success.placementId = pid;
                                        CSJSplashAd ad = (CSJSplashAd) list.remove(0);
                                        success.onSplashRenderSuccess(ad);
                                    }

                                    if (list.size() <= 0) {
                                        ((HashMap) this.cache.callback).remove(pid);
                                    }
                                    // Exits the key loop; since deployed is already true, the
                                    // failure callback does not run.
                                    break;
                                }

                                ((HashMap) this.cache.callback).remove(pid);
                            }
                        }
                    }

                    if (!deployed) {
                        SplashAdHandler splashHandler = (SplashAdHandler) this.listener;
                        if (splashHandler != null) {
                            // Failure is reported through a CsjAdErrorAdapter built from this
                            // loader instead of a code and message, so no fallback text is decoded
                            // in this branch.
                            splashHandler.onSplashLoadFail(new CsjAdErrorAdapter(this));
                        }

                    }
                    return;
                }
            }
            // Full-screen video branch: the same flow over cache.secondary, handing the ad to
            // onFullScreenVideoAdLoad.
            case 2: {
                synchronized (this.lock) {
                    if (this.done) {
                        return;
                    }
                    this.done = true;
                    this.handler.removeCallbacks((AdRunnable) this.timeoutTask);
                    if (this.listener == null) {
                        return;
                    }

                    loop:
                    {
                        if (((HashMap) this.cache.secondary).size() > 0) {
                            ArrayList keys = new ArrayList();
                            keys.addAll(((HashMap) this.cache.secondary).keySet());
                            for (Object key : keys) {
                                String pid = (String) key;
                                if (this.excluded.size() > 0) {
                                    // only placements present in this list are considered
                                    ArrayList excludedCopy = this.excluded;
                                    int size = excludedCopy.size();
                                    boolean listed = false;
                                    for (int i = 0; i < size; i++) {
                                        CacheKey cacheKey = (CacheKey) excludedCopy.get(i);
                                        if (cacheKey != null && Objects.equals(pid, cacheKey.placementId)) {
                                            listed = true;
                                            break;
                                        }
                                    }
                                    if (!listed) {
                                        continue;
                                    }
                                }

                                if (((HashMap) this.cache.secondary).containsKey(pid)) {
                                    List<Object> list = (List<Object>) ((HashMap) this.cache.secondary).get(pid);
                                    if (list == null || list.size() <= 0) {
                                        ((HashMap) this.cache.secondary).remove(pid);
                                        continue;
                                    }
                                    AdLoaderBase success = (AdLoaderBase) this.listener;
                                    if (success != null) {
                                        success.placementId = pid;
                                        TTFullScreenVideoAd ad = (TTFullScreenVideoAd) list.remove(0);
                                        success.onFullScreenVideoAdLoad(ad);
                                    }

                                    if (list.size() <= 0) {
                                        ((HashMap) this.cache.secondary).remove(pid);
                                    }
                                    break loop;
                                }
                            }
                        }

                        // The listener is used through the SDK's FullScreenVideoAdListener
                        // interface, which this assignment requires AdLoaderBase to implement.
                        TTAdNative.FullScreenVideoAdListener videoListener = (AdLoaderBase) this.listener;
                        if (videoListener != null) {
                            String message = super.errorMessage;
                            if (TextUtils.isEmpty(super.errorMessage)) {
                                byte[] bytes = new byte[]{27, 104, -90, -94, 100, 21, 117, 122, 101, 56, -76, -28, 22, 26, 44, 23, 98, 84};
                                byte[] keyBytes = new byte[]{-13, -34, 35, 68, -13, -93, -109, -14};
                                int i = 0;
                                int j = 0;
                                while (i < bytes.length) {
                                    if (j >= keyBytes.length) {
                                        j = 0;
                                    }
                                    bytes[i] = (byte) (bytes[i] ^ keyBytes[j]);
                                    i++;
                                    j++;
                                }
                                Charset charset = StandardCharsets.UTF_8;
                                message = new String(bytes, charset);
                            }
                            videoListener.onError(super.errorCode, message);
                        }
                    }
                    return;
                }
            }
            // Reward video branch over cache.owner; both success and failure go to a
            // RewardVideoListener.
            case 3: {
                synchronized (this.lock) {
                    if (this.done) {
                        return;
                    }
                    this.done = true;
                    this.handler.removeCallbacks((AdRunnable) this.timeoutTask);
                    if (this.listener == null) {
                        return;
                    }

                    loop:
                    {
                        if (((HashMap) this.cache.owner).size() > 0) {
                            ArrayList keys = new ArrayList();
                            keys.addAll(((HashMap) this.cache.owner).keySet());
                            for (Object key : keys) {
                                String pid = (String) key;
                                if (this.excluded.size() > 0) {
                                    // only placements present in this list are considered
                                    ArrayList excludedCopy = this.excluded;
                                    int size = excludedCopy.size();
                                    boolean listed = false;
                                    for (int i = 0; i < size; i++) {
                                        CacheKey cacheKey = (CacheKey) excludedCopy.get(i);
                                        if (cacheKey != null && Objects.equals(pid, cacheKey.placementId)) {
                                            listed = true;
                                            break;
                                        }
                                    }
                                    if (!listed) {
                                        continue;
                                    }
                                }

                                if (((HashMap) this.cache.owner).containsKey(pid)) {
                                    List<Object> list = (List<Object>) ((HashMap) this.cache.owner).get(pid);
                                    if (list == null || list.size() <= 0) {
                                        ((HashMap) this.cache.owner).remove(pid);
                                        continue;
                                    }
                                    RewardVideoListener success = (RewardVideoListener) this.listener;
                                    if (success != null) {
                                        success.placementId = pid;
                                        TTRewardVideoAd ad = (TTRewardVideoAd) list.remove(0);
                                        success.onRewardVideoAdLoad(ad);
                                    }

                                    if (list.size() <= 0) {
                                        ((HashMap) this.cache.owner).remove(pid);
                                    }
                                    break loop;
                                }
                            }
                        }

                        RewardVideoListener rewardListener = (RewardVideoListener) this.listener;
                        if (rewardListener != null) {
                            int code = super.errorCode;
                            String message = super.errorMessage;
                            if (TextUtils.isEmpty(super.errorMessage)) {
                                byte[] bytes = new byte[]{85, -53, -50, -62, -48, -99, 36, 43, 43, -101, -36, -124, -94, -110, 125, 70, 44, -9};
                                byte[] keyBytes = new byte[]{-67, 125, 75, 36, 71, 43, -62, -93};
                                int i = 0;
                                int j = 0;
                                while (i < bytes.length) {
                                    if (j >= keyBytes.length) {
                                        j = 0;
                                    }
                                    bytes[i] = (byte) (bytes[i] ^ keyBytes[j]);
                                    i++;
                                    j++;
                                }
                                Charset charset = StandardCharsets.UTF_8;
                                message = new String(bytes, charset);
                            }
                            rewardListener.onError(code, message);
                        }
                    }
                    return;
                }
            }
            // Type 4, and any value not matched above, ends up here and uses the holder map.
            default: {
                onTimeout();
            }
        }

    }

    /**
     * The same one-shot search-and-deliver as case 0, but over cache.holder; on success it returns
     * straight out of the synchronized block instead of breaking a label.
     */
    private final void onTimeout() {
        synchronized (this.lock) {
            if (this.done) {
                return;
            }
            this.done = true;
            this.handler.removeCallbacks((AdRunnable) this.timeoutTask);
            if (this.listener == null) {
                return;
            }

            // Keys are copied first for the same reason as in dispatchResult: entries are removed
            // during the loop.
            if (((HashMap) this.cache.holder).size() > 0) {
                ArrayList keys = new ArrayList();
                keys.addAll(((HashMap) this.cache.holder).keySet());
                for (Object key : keys) {
                    String pid = (String) key;
                    if (this.excluded.size() > 0) {
                        // only placements present in this list are considered
                        ArrayList excludedCopy = this.excluded;
                        int size = excludedCopy.size();
                        boolean listed = false;
                        for (int i = 0; i < size; i++) {
                            CacheKey cacheKey = (CacheKey) excludedCopy.get(i);
                            if (cacheKey != null && Objects.equals(pid, cacheKey.placementId)) {
                                listed = true;
                                break;
                            }
                        }
                        if (!listed) {
                            continue;
                        }
                    }

                    if (((HashMap) this.cache.holder).containsKey(pid)) {
                        List<Object> list = (List<Object>) ((HashMap) this.cache.holder).get(pid);
                        if (list == null || list.size() <= 0) {
                            ((HashMap) this.cache.holder).remove(pid);
                            continue;
                        }
                        TTNativeExpressAd ad = (TTNativeExpressAd) list.remove(0);
                        ArrayList results = new ArrayList();
                        results.add(ad);
                        AdLoaderBase success = (AdLoaderBase) this.listener;
                        if (success != null) {
                            success.placementId = pid;
                            success.onNativeExpressAdLoad(results);
                        }

                        if (list.size() <= 0) {
                            ((HashMap) this.cache.holder).remove(pid);
                        }
                        // Returning here skips the error report, and the lock is released as the
                        // synchronized block exits.
                        return;
                    }
                }
            }

            // Reached only when no eligible placement held an ad; errorCode and errorMessage are
            // read through this, which names the same inherited fields as super does.
            AdLoaderBase adListener = (AdLoaderBase) this.listener;
            if (adListener != null) {
                int code = this.errorCode;
                String message = this.errorMessage;
                // The fallback message is decoded the same way as in dispatchResult, from this
                // method's own byte pair.
                if (TextUtils.isEmpty(this.errorMessage)) {
                    byte[] bytes = new byte[]{107, 13, 95, -8, 23, 111, 34, 25, 21, 93, 77, -66, 101, 96, 123, 116, 18, 49};
                    byte[] keyBytes = new byte[]{-125, -69, -38, 30, -128, -39, -60, -111};
                    int i = 0;
                    int j = 0;
                    while (i < bytes.length) {
                        if (j >= keyBytes.length) {
                            j = 0;
                        }
                        bytes[i] = (byte) (bytes[i] ^ keyBytes[j]);
                        i++;
                        j++;
                    }
                    Charset charset = StandardCharsets.UTF_8;
                    message = new String(bytes, charset);
                }
                adListener.onError(code, message);
            }
        }
    }
}
