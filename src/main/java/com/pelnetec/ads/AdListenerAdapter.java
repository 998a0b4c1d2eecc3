/*
 * Bridges callbacks from several ad SDKs, plus a bitmap cache, into the app's own loader, reporter
 * and callback objects, using one class that implements all of their listener interfaces. Each
 * constructor fixes an integer kind and stores two untyped references, owner and payload, whose
 * real types depend on that kind. Each callback casts these back, and many callbacks switch on
 * kind to pick a branch. Load callbacks add results to a per-code-id list in one of AdLoader2's
 * cache maps and then ask the loader to dispatch, and kind 7 callbacks collect results into a
 * ResultDispatcher in a similar way. Display callbacks send the codes 1, 2, 3 and 4 for show,
 * dismiss, failure and click events to a callback and report them, with flags on the held object
 * making some steps run only once.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.pelnetec.ist.SplashAdController;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves one role, and the constructor used decides what the two fields hold, so a
 * callback run on an instance built for another role fails its casts. By kind: 0 wraps a
 * BitmapCache with a Comparator; 1, 8, 9, 10 and 12 hold an AdLoader2 and an AdSlot; 2 and 3 hold
 * a place id with a SplashAdController or InterstitialAdHandler; 4 and 5 hold a code id with a
 * TemplateAdHolder or TemplatePopupAdLoader; 6 holds a FloatAdController and a Context; 7 holds a
 * ResultDispatcher and a CacheKey; 11 holds a SplashAdHandler and a position id.
 */
public class AdListenerAdapter implements BitmapCache, TTAdNative.NativeExpressAdListener, NativeADEventListener,
    SplashADListener, MMTemplateAd.TemplateAdInteractionListener, TTAdDislike.DislikeInteractionCallback,
    LoadResultCallback, TTAdNative.FullScreenVideoAdListener,
    TTAdNative.CSJSplashAdListener, TTAdNative.RewardVideoAdListener, CSJSplashAd.SplashAdListener {

    /**
     * The switches in the callbacks name only some kinds, so every other kind, including 8, 9, 10
     * and 12, falls into the default branch.
     */
    public final int kind; // 决定各回调按哪种持有对象处理
    /**
     * The order is not fixed: kinds 0, 1, 7, 8, 9, 10 and 12 put the main object in owner, while
     * kinds 2 to 6 and 11 put it in payload.
     */
    public final Object payload;
    public final Object owner;

    /** 通用：委托给底层 BitmapCache */
    @Override
    public Collection<String> keys() {
        // keys, get and remove pass straight through to the wrapped cache, so put is the only
        // method that adds the comparator-based replacement.
        return ((BitmapCache) owner).keys();
    }

    /** 通用：委托给底层 BitmapCache */
    @Override
    public Bitmap remove(String key) {
        return ((BitmapCache) owner).remove(key);
    }

    /** kind=0：base BitmapCache 适配器构造 */
    public AdListenerAdapter(BitmapCache base, Comparator<String> comparator) {
        this.kind = 0;
        this.owner = base;
        // The comparator is what put uses to decide that two keys name the same entry.
        this.payload = comparator;
    }

    /** 通用：委托给底层 BitmapCache */
    @Override
    public Bitmap get(String key) {
        return ((BitmapCache) owner).get(key);
    }

    /** kind=0：按 comparator 找到存在的 key 再写入 */
    @Override
    public boolean put(String key, Bitmap value) {
        // Locks the wrapped cache object itself, so the scan, removal and insert act as one step
        // for any other code that synchronizes on that same object.
        synchronized ((BitmapCache) owner) {
            String matched = null;
            // Takes the first stored key that the comparator calls equal to the new key. For
            // example, with a case-insensitive comparator, putting "Logo" while "logo" is stored
            // removes "logo", so only one entry remains.
            for (String existing : keys()) {
                @SuppressWarnings("unchecked")
                Comparator<String> cmp = (Comparator<String>) payload;
                if (cmp.compare(key, existing) == 0) {
                    matched = existing;
                    break;
                }
            }
            // Removal runs only after the loop has stopped, so the key collection is not changed
            // while it is being iterated.
            if (matched != null) {
                remove(matched);
            }
            return ((BitmapCache) owner).put(key, value);
        }
    }

    /** kind=1：广告预加载构造 */
    public AdListenerAdapter(AdLoader2 loader, AdSlot slot) {
        this.kind = 1;
        this.owner = loader;
        this.payload = slot;
    }

    /** 模板广告预加载回调 */
    @Override
    @SuppressWarnings("unchecked")
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only kind 1 stores into the holder map, and every other kind, for example 8 or 12,
        // stores into the extra map under the same code id.
        switch (kind) {
            case 1: {
                AdLoader2 loader = (AdLoader2) owner;
                AdSlot slot = (AdSlot) payload;
                String key = slot.getCodeId();
                // The response is counted before the cache update, so it still counts even when
                // the update throws.
                loader.receivedCount++;
                try {
                    HashMap<String, List<Object>> cache = (HashMap<String, List<Object>>) loader.cache.holder;
                    List<Object> list = cache.get(key);
                    // An existing list is extended in place, and a new list is created only for
                    // the first response for this code id.
                    if (list == null) list = new ArrayList<>();
                    if (ads != null && ads.size() > 0) list.addAll(ads);
                    // A null or empty response for a code id not yet seen therefore leaves no
                    // empty entry in the map.
                    if (list.size() > 0) cache.put(key, list);
                } catch (Throwable ignore) {}
                // Dispatch runs after every successful load with no check against the expected
                // count, unlike the error path below.
                loader.dispatchResult();
                break;
            }
            default: {
                AdLoader2 loader = (AdLoader2) owner;
                AdSlot slot = (AdSlot) payload;
                String key = slot.getCodeId();
                loader.receivedCount++;
                try {
                    HashMap<String, List<Object>> cache = (HashMap<String, List<Object>>) loader.cache.extra;
                    List<Object> list = cache.get(key);
                    if (list == null) list = new ArrayList<>();
                    if (ads != null && ads.size() > 0) list.addAll(ads);
                    if (list.size() > 0) cache.put(key, list);
                } catch (Throwable ignore) {}
                loader.dispatchResult();
                break;
            }
        }
    }

    /** 广告加载错误回调：全部请求返回后再分发结果 */
    @Override
    public void onError(int code, String message) {
        switch (kind) {
            case 7: {
                ResultDispatcher dispatcher = (ResultDispatcher) owner;
                dispatcher.completedCount++;
                // For example, with pendingCount 3 and loading false, the first two failures only
                // add to the count, and the third makes completedCount equal 3 and dispatches.
                if (dispatcher.completedCount == dispatcher.pendingCount || dispatcher.pendingCount == 0
                        || dispatcher.loading) {
                    dispatcher.dispatch();
                }
                break;
            }
            default: {
                AdLoader2 loader = (AdLoader2) owner;
                // Only the latest error code and message are kept, because each failure overwrites
                // the previous one.
                loader.errorCode = code;
                loader.errorMessage = message;
                loader.receivedCount++;
                // Dispatches when the last expected response arrives, when nothing was expected,
                // or when forceLoad is set. With expectedCount 2, the first failure waits and the
                // second dispatches.
                if (loader.receivedCount == loader.expectedCount || loader.expectedCount == 0 || loader.forceLoad) {
                    loader.dispatchResult();
                }
                break;
            }
        }
    }

    /** kind=3：插屏广告 */
    public AdListenerAdapter(InterstitialAdHandler handler, String placeId) {
        this.kind = 3;
        // The place id sits in owner and is passed as the position argument of every event this
        // instance reports.
        this.owner = placeId;
        this.payload = handler;
    }

    /** kind=2：原生广告 */
    public AdListenerAdapter(SplashAdController manager, String placeId) {
        this.kind = 2;
        this.owner = placeId;
        this.payload = manager;
    }

    /** kind=4 */
    public AdListenerAdapter(TemplateAdHolder holder, String codeId) {
        this.kind = 4;
        this.owner = codeId;
        this.payload = holder;
    }

    /** kind=5 */
    public AdListenerAdapter(TemplatePopupAdLoader loader, String codeId) {
        this.kind = 5;
        this.owner = codeId;
        this.payload = loader;
    }

    /** 模板广告已点击 */
    @Override
    public void onAdClicked() {
        switch (kind) {
            case 4: {
                TemplateAdHolder holder = (TemplateAdHolder) payload;
                AdContextHolder adManager = holder.adManager;
                String tag = AdContextHolder.TAG;
                // The click code 4 is forwarded on every click, before and regardless of the
                // one-time steps below.
                adManager.showAdDelayed(holder.callback, 4);
                // reported makes the report, the delayed load and playAd run at most once per
                // holder, even if the SDK signals several clicks.
                if (!holder.reported) {
                    holder.reported = true;
                    adManager.reportAdEvent(holder.activity, holder.adId, holder.adTitle,
                        holder.placementId, AdHelper.xorDecode(new byte[]{},new byte[]{}), holder.adType, 4,
                        holder.placementId);
                    // The delayed load needs delayMs strictly above 2000, so 3000 triggers it and
                    // exactly 2000 does not; longShown stops it from being scheduled twice.
                    if (!holder.longShown && adManager.canShow() && adManager.delayMs > 2000) {
                        holder.longShown = true;
                        adManager.delayLoad(holder.activity, adManager.delayMs);
                    }
                    // playAd is skipped for video ads and whenever canShow returns false.
                    if (!holder.rewardSent && !holder.isVideo && adManager.canShow()) {
                        holder.rewardSent = true;
                        adManager.playAd(holder.activity, holder.adId,
                            AdHelper.xorDecode(new byte[]{},new byte[]{}), holder.placementId,
                            holder.adTitle, holder.adType);
                    }
                }
                // release(false) runs on every click, including repeated ones, while the dismiss
                // and error paths pass true instead.
                holder.release(false);
                break;
            }
            default: {
                TemplatePopupAdLoader loader = (TemplatePopupAdLoader) payload;
                AdContextHolder adManager = loader.controller;
                String tag = AdContextHolder.TAG;
                adManager.showAdDelayed(loader.callback, 4);
                // Mirrors the kind 4 branch with different flag names: loaded guards the whole
                // block, failed guards the delayed load, and closed guards playAd, which is also
                // skipped once shown is set.
                if (!loader.loaded) {
                    loader.loaded = true;
                    adManager.reportAdEvent(loader.activity, loader.positionId, loader.adTitle,
                        loader.adDescription, AdHelper.xorDecode(new byte[]{},new byte[]{}), loader.slotId, 4,
                        loader.adDescription);
                    if (!loader.failed && adManager.canShow() && adManager.delayMs > 2000) {
                        loader.failed = true;
                        adManager.delayLoad(loader.activity, adManager.delayMs);
                    }
                    if (!loader.closed && !loader.shown && adManager.canShow()) {
                        loader.closed = true;
                        adManager.playAd(loader.activity, loader.positionId,
                            AdHelper.xorDecode(new byte[]{},new byte[]{}), loader.adDescription,
                            loader.adTitle, loader.slotId);
                    }
                }
                loader.release(false);
                break;
            }
        }
    }

    /** 原生/开屏广告已点击 */
    @Override
    public void onADClicked() {
        switch (kind) {
            case 2: {
                // The String held in manager.mainHandler is passed as the second identifier in the
                // report and is reused as both key and value in clickedTitles.
                SplashAdController manager = (SplashAdController) payload;
                ((AdReporter) manager.state).reportEvent((Activity) manager.activity, (String) owner,
                    (String) manager.mainHandler, AdHelper.xorDecode(new byte[]{},new byte[]{}), 4, "");
                AdHelper.postResult((AdCallback) manager.callback, 4, ((AdReporter) manager.state).mainHandler);
                // 点击过的广告标题在 clickedTitles 中保留 10 分钟
                ((AdReporter) manager.state).clickedTitles.put((String) manager.mainHandler, (String) manager.mainHandler);
                break;
            }
            default: {
                // Any kind other than 2 is handled as kind 3 here, and the interstitial report
                // carries an empty second identifier.
                InterstitialAdHandler handler = (InterstitialAdHandler) payload;
                ((AdReporter) handler.owner).reportEvent((Activity) handler.context, (String) owner, "",
                    AdHelper.xorDecode(new byte[]{},new byte[]{}), 4, "");
                AdHelper.postResult((AdCallback) handler.callback, 4, ((AdReporter) handler.owner).mainHandler);
                break;
            }
        }
    }

    /** 模板广告已展示 */
    @Override
    public void onAdShow() {
        switch (kind) {
            case 4: {
                TemplateAdHolder holder = (TemplateAdHolder) payload;
                // showed keeps a repeated show callback from forwarding code 1 or reporting it a
                // second time.
                if (!holder.showed) {
                    holder.showed = true;
                    AdContextHolder adManager = holder.adManager;
                    String tag = AdContextHolder.TAG;
                    adManager.showAdDelayed(holder.callback, 1);
                    // The last report argument joins the code id in owner with strings from
                    // AdHelper.xorDecode, and the middle string is chosen by isVideo.
                    adManager.reportAdEvent(holder.activity, holder.adId, holder.adTitle,
                        holder.placementId, AdHelper.xorDecode(new byte[]{},new byte[]{}), holder.adType, 1,
                        (String) owner + AdHelper.xorDecode(new byte[]{},new byte[]{})
                            + (holder.isVideo ? AdHelper.xorDecode(new byte[]{},new byte[]{}) : AdHelper.xorDecode(new byte[]{},new byte[]{})));
                }
                break;
            }
            default: {
                TemplatePopupAdLoader loader = (TemplatePopupAdLoader) payload;
                if (!loader.showNotified) {
                    loader.showNotified = true;
                    AdContextHolder adManager = loader.controller;
                    String tag = AdContextHolder.TAG;
                    adManager.showAdDelayed(loader.callback, 1);
                    loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adTitle,
                        loader.adDescription, AdHelper.xorDecode(new byte[]{},new byte[]{}), loader.slotId, 1,
                        (String) owner);
                }
                // result(12) sits outside the showNotified guard, so it is sent on every show
                // callback, not just the first.
                loader.callback.result(12);
                break;
            }
        }
    }

    /** kind=3：开屏广告已展示 */
    @Override
    public void onADPresent() {
        // Only a kind 3 instance can take this callback, because payload is cast to
        // InterstitialAdHandler with no kind check.
        InterstitialAdHandler handler = (InterstitialAdHandler) payload;
        ((AdReporter) handler.owner).reportEvent((Activity) handler.context, (String) owner, "",
            AdHelper.xorDecode(new byte[]{},new byte[]{}), 1, "");
        AdHelper.postResult((AdCallback) handler.callback, 1, ((AdReporter) handler.owner).mainHandler);
    }

    /** 模板广告关闭 */
    @Override
    public void onAdDismissed() {
        switch (kind) {
            case 4: {
                TemplateAdHolder holder = (TemplateAdHolder) payload;
                AdContextHolder adManager = holder.adManager;
                String tag = AdContextHolder.TAG;
                adManager.showAdDelayed(holder.callback, 2);
                // release(true) runs before lastShowTime is stamped. The stamp uses
                // elapsedRealtime, a monotonic clock counted since boot, so the value is
                // unaffected by changes to the wall clock.
                holder.release(true);
                holder.adManager.lastShowTime = SystemClock.elapsedRealtime();
                break;
            }
            default: {
                TemplatePopupAdLoader loader = (TemplatePopupAdLoader) payload;
                AdContextHolder adManager = loader.controller;
                String tag = AdContextHolder.TAG;
                adManager.showAdDelayed(loader.callback, 2);
                loader.release(true);
                loader.controller.lastShowTime = SystemClock.elapsedRealtime();
                break;
            }
        }
    }

    /** kind=3：开屏广告关闭 */
    @Override
    public void onADDismissed() {
        InterstitialAdHandler handler = (InterstitialAdHandler) payload;
        FrameLayout container = ((AdReporter) handler.owner).interstitialContainer;
        // Removal is skipped when the container field is null, but the dismiss code 2 is posted
        // either way.
        if (container != null) {
            AdReporter.removeFromParent(container);
        }
        AdHelper.postResult((AdCallback) handler.callback, 2, ((AdReporter) handler.owner).mainHandler);
    }

    /** 模板广告渲染失败 */
    @Override
    public void onAdRenderFailed() {
        switch (kind) {
            case 4: {
                TemplateAdHolder holder = (TemplateAdHolder) payload;
                AdContextHolder adManager = holder.adManager;
                String tag = AdContextHolder.TAG;
                // A render failure forwards code 3 and reports it with an empty detail string.
                adManager.showAdDelayed(holder.callback, 3);
                holder.adManager.reportAdEvent(holder.activity, holder.adId, holder.adTitle,
                    holder.placementId, AdHelper.xorDecode(new byte[]{},new byte[]{}), holder.adType, 3, "");
                break;
            }
            default: {
                TemplatePopupAdLoader loader = (TemplatePopupAdLoader) payload;
                AdContextHolder adManager = loader.controller;
                String tag = AdContextHolder.TAG;
                adManager.showAdDelayed(loader.callback, 3);
                loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adTitle,
                    loader.adDescription, AdHelper.xorDecode(new byte[]{},new byte[]{}), loader.slotId, 3, "");
                // The popup loader is released on render failure.
                loader.release(true);
                break;
            }
        }
    }

    /** kind=2：原生广告错误 */
    @Override
    public void onADError(AdError error) {
        // The error detail is the SDK error code, a string from AdHelper.xorDecode and the SDK
        // message, joined in that order.
        SplashAdController manager = (SplashAdController) payload;
        ((AdReporter) manager.state).reportEvent((Activity) manager.activity, (String) owner, "",
            AdHelper.xorDecode(new byte[]{},new byte[]{}), 3, error.getErrorCode() + AdHelper.xorDecode(new byte[]{},new byte[]{})
            + error.getErrorMsg());
        AdHelper.postResult((AdCallback) manager.callback, 3, ((AdReporter) manager.state).mainHandler);
    }

    /** kind=3：开屏广告无填充 */
    @Override
    public void onNoAD(AdError error) {
        InterstitialAdHandler handler = (InterstitialAdHandler) payload;
        // errMsg stays empty when error is null.
        String errMsg = "";
        if (error != null) {
            errMsg = error.getErrorMsg();
            int errorCode = error.getErrorCode();
            // Code 6000 keeps the SDK message, and any other code replaces the message with the
            // code as text, so code 5004 reports "5004".
            if (6000 != errorCode) {
                errMsg = IntStringConcat.concat(errorCode, "");
            }
            // A 6000 error whose message is null is reported as an empty string.
            if (errMsg == null) errMsg = "";
        }
        ((AdReporter) handler.owner).reportEvent((Activity) handler.context, (String) owner, "",
            AdHelper.xorDecode(new byte[]{},new byte[]{}), 3, errMsg);
        AdHelper.postResult((AdCallback) handler.callback, 3, ((AdReporter) handler.owner).mainHandler);
    }

    /** kind=6：不感兴趣弹窗 */
    public AdListenerAdapter(FloatAdController controller, Context context) {
        this.kind = 6;
        this.payload = controller;
        this.owner = context;
    }

    /** kind=6：不感兴趣弹窗已选择 */
    @Override
    public void onSelected(int code, String message, boolean b) {
        FloatAdController controller = (FloatAdController) payload;
        // Resources are released first, so the callback's code 2 and the report both happen after
        // cleanup.
        controller.adManager.releaseResources();
        controller.callback.result(2);
        // Concatenating with "" turns a null message into the text "null".
        controller.adManager.reportEvent((Context) owner, controller.posId,
            controller.adId, AdHelper.xorDecode(new byte[]{},new byte[]{}), 2, "" + message);
    }

    /** kind=6：不感兴趣弹窗取消 */
    @Override
    public void onCancel() {
        ((FloatAdController) payload).adManager.releaseResources();
    }

    /**
     * Showing the dislike dialog needs no action here; only a selection or a cancel releases
     * resources.
     */
    @Override
    public void onShow() { }

    /** 附加参数只用于区分重载 */
    public AdListenerAdapter(AdLoader2 loader, AdSlot slot, ListenerMarker tag) {
        // Kind 8, like 12 and 9 below and 10 further down, is only recorded: no switch names it,
        // so its callbacks take the default branches.
        this.kind = 8;
        this.owner = loader;
        this.payload = slot;
    }

    /** 附加参数只用于区分重载 */
    public AdListenerAdapter(AdLoader2 loader, AdSlot slot, ListenerMarker tag, ListenerMarker otherTag) {
        this.kind = 12;
        this.owner = loader;
        this.payload = slot;
    }

    /** 附加参数只用于区分重载 */
    public AdListenerAdapter(AdLoader2 loader, AdSlot slot, ListenerMarker2 tag) {
        this.kind = 9;
        this.owner = loader;
        this.payload = slot;
    }

    /** 全屏视频广告加载完成 */
    @Override
    @SuppressWarnings("unchecked")
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Runs the same for every kind that reaches it and stores into the secondary map. A null
        // ad still counts as a response and still triggers dispatch.
        AdLoader2 loader = (AdLoader2) owner;
        String key = ((AdSlot) payload).getCodeId();
        loader.receivedCount++;
        try {
            HashMap<String, List<Object>> cache = (HashMap<String, List<Object>>) loader.cache.secondary;
            List<Object> list = cache.get(key);
            if (list == null) list = new ArrayList<>();
            if (ad != null) list.add(ad);
            if (list.size() > 0) {
                cache.put(key, list);
            }
        } catch (Throwable ignore) {}
        loader.dispatchResult();
    }

    /**
     * Cache notices need no action, because the ad was already stored when it loaded.
     */
    @Override
    public void onFullScreenVideoCached() { }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) { }

    /** kind=11：穿山甲开屏广告 */
    public AdListenerAdapter(SplashAdHandler handler, String posId) {
        // The position id in owner becomes the second identifier in click and show reports.
        this.kind = 11;
        this.payload = handler;
        this.owner = posId;
    }

    /** kind=11：开屏广告点击 */
    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        // The splash view is taken down before the callback gets code 2. A click therefore reaches
        // the callback as a dismiss, followed by code 4 on the first click only.
        AdManagerCore.removeFromParent(ad.getSplashView());
        SplashAdHandler handler = (SplashAdHandler) payload;
        handler.adController.notifyError(handler.adCallback, 2);
        // The controller's own splashView is also removed when it is present.
        if (handler.adController.splashView != null) {
            AdManagerCore.removeFromParent(handler.adController.splashView);
        }
        // clickReported limits the click report and code 4 to the first click on this handler.
        if (!handler.clickReported) {
            handler.clickReported = true;
            handler.adController.reportEvent(handler.activity,
                handler.placementId, (String) owner,
                AdHelper.xorDecode(new byte[]{},new byte[]{}), 4, "");
            handler.adController.notifyError(handler.adCallback, 4);
        }
    }

    /** kind=11：开屏广告关闭 */
    @Override
    public void onSplashAdClose(CSJSplashAd ad, int type) {
        // A close does the same teardown as a click but sends only code 2, and the close type
        // argument is not read.
        AdManagerCore.removeFromParent(ad.getSplashView());
        SplashAdHandler handler = (SplashAdHandler) payload;
        handler.adController.notifyError(handler.adCallback, 2);
        if (handler.adController.splashView != null) {
            AdManagerCore.removeFromParent(handler.adController.splashView);
        }
    }

    /** kind=11：开屏广告展示 */
    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        // A show reports code 1 and forwards it through notifyError, the same method that carries
        // the close and click codes.
        SplashAdHandler handler = (SplashAdHandler) payload;
        handler.adController.reportEvent(handler.activity,
            handler.placementId, (String) owner,
            AdHelper.xorDecode(new byte[]{},new byte[]{}), 1, "");
        handler.adController.notifyError(handler.adCallback, 1);
    }

    /** 开屏广告加载失败 */
    @Override
    public void onSplashLoadFail(CSJAdError error) {
        // Here owner must be an AdLoader2, so this listener is used with the loader kinds rather
        // than kind 11; recordError receives the SDK code and message.
        AdLoader2 loader = (AdLoader2) owner;
        loader.recordError(error.getCode(), error.getMsg());
    }

    /**
     * A loaded splash ad is not counted or cached until onSplashRenderSuccess runs.
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) { }

    /** 开屏广告渲染失败 */
    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        // A render failure is recorded the same way as a load failure.
        AdLoader2 loader = (AdLoader2) owner;
        loader.recordError(error.getCode(), error.getMsg());
    }

    /** 开屏广告渲染成功，放入缓存 */
    @Override
    @SuppressWarnings("unchecked")
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        // A rendered splash ad goes into the callback map under the slot's code id; apart from the
        // map, this matches the full-screen path.
        AdLoader2 loader = (AdLoader2) owner;
        String key = ((AdSlot) payload).getCodeId();
        loader.receivedCount++;
        try {
            HashMap<String, List<Object>> cache = (HashMap<String, List<Object>>) loader.cache.callback;
            List<Object> list = cache.get(key);
            if (list == null) list = new ArrayList<>();
            if (ad != null) list.add(ad);
            if (list.size() > 0) {
                cache.put(key, list);
            }
        } catch (Throwable ignore) {}
        loader.dispatchResult();
    }

    /** 激励视频广告加载完成 */
    @Override
    @SuppressWarnings("unchecked")
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Reward video ads go into the owner map, and the counting, the empty-list rule and the
        // unconditional dispatch match the other load callbacks.
        AdLoader2 loader = (AdLoader2) owner;
        String key = ((AdSlot) payload).getCodeId();
        loader.receivedCount++;
        try {
            HashMap<String, List<Object>> cache = (HashMap<String, List<Object>>) loader.cache.owner;
            List<Object> list = cache.get(key);
            if (list == null) list = new ArrayList<>();
            if (ad != null) list.add(ad);
            if (list.size() > 0) {
                cache.put(key, list);
            }
        } catch (Throwable ignore) {}
        loader.dispatchResult();
    }

    /**
     * Cache notices need no action here, because the ad is stored when it loads.
     */
    @Override
    public void onRewardVideoCached() { }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) { }

    /** kind=7：广告加载结果分发 */
    public AdListenerAdapter(ResultDispatcher dispatcher, CacheKey key) {
        this.kind = 7;
        this.owner = dispatcher;
        // The CacheKey supplies the placement id under which each result is filed.
        this.payload = key;
    }

    /** kind=7：广告加载结果已加载 */
    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(String placementId, LoadedResult result) {
        ResultDispatcher dispatcher = (ResultDispatcher) owner;
        String key = ((CacheKey) payload).placementId;
        // Each result counts toward completion, and dispatch runs after every result.
        dispatcher.completedCount++;
        try {
            HashMap<String, List<LoadedResult>> map = (HashMap<String, List<LoadedResult>>) dispatcher.pending.nativeExpressAds;
            // Builds a fresh list with the new result first and the earlier ones after it, so with
            // [A] stored, adding B gives [B, A]. The key comes from the CacheKey, not from the
            // placementId argument.
            List<LoadedResult> existing = new ArrayList<>();
            existing.add(result);
            if (map.containsKey(key)) {
                existing.addAll(map.get(key));
            }
            map.put(key, existing);
        } catch (Throwable ignore) {}
        dispatcher.dispatch();
    }

    /** kind=7：原生广告已加载 */
    public void onNativeLoaded(String placementId, NativeAdLoadListener result) {
        // Native results go into pending.nativeAds, and the interstitial and reward methods below
        // differ only in which map they use.
        collect(((ResultDispatcher) owner).pending.nativeAds, result);
    }

    /** kind=7：插屏广告已加载 */
    public void onInterstitialLoaded(String placementId, InterstitialAdForwarder result) {
        collect(((ResultDispatcher) owner).pending.interstitialAds, result);
    }

    /** kind=7：激励视频已加载 */
    public void onRewardLoaded(String placementId, RewardAdHolder result) {
        collect(((ResultDispatcher) owner).pending.rewardAds, result);
    }

    /** kind=7：放到本请求的广告位下（排在已有的前面），再分发 */
    @SuppressWarnings("unchecked")
    private void collect(HashMap map, Object result) {
        ResultDispatcher dispatcher = (ResultDispatcher) owner;
        String key = ((CacheKey) payload).placementId;
        // Counting happens before the merge, so an exception swallowed while merging still leaves
        // the count and the dispatch in place.
        dispatcher.completedCount++;
        try {
            // Keeps the same newest-first order as onLoaded.
            List<Object> existing = new ArrayList<>();
            existing.add(result);
            if (map.containsKey(key)) {
                existing.addAll((List<Object>) map.get(key));
            }
            map.put(key, existing);
        } catch (Throwable ignore) {}
        dispatcher.dispatch();
    }

    /** 附加参数只用于区分重载 */
    public AdListenerAdapter(AdLoader2 loader, AdSlot slot, AdMarker2 tag) {
        this.kind = 10;
        this.owner = loader;
        this.payload = slot;
    }

    /** kind=2：原生广告曝光 */
    @Override
    public void onADExposed() {
        // For kind 2, exposure is treated as the show event and sends code 1, while onADExposure
        // below does nothing.
        SplashAdController manager = (SplashAdController) payload;
        ((AdReporter) manager.state).reportEvent((Activity) manager.activity, (String) owner,
            (String) manager.mainHandler, AdHelper.xorDecode(new byte[]{},new byte[]{}), 1, "");
        AdHelper.postResult((AdCallback) manager.callback, 1, ((AdReporter) manager.state).mainHandler);
    }

    /**
     * These SDK lifecycle notices need no handling in this adapter.
     */
    @Override
    public void onADExposure() { }

    @Override
    public void onADTick(long remainMs) { }

    @Override
    public void onADLoaded(long expireTime) { }

    @Override
    public void onADStatusChanged() { }

    @Override
    public void onAdLoaded() { }

    /** 模板广告加载失败 */
    @Override
    public void onError(MMAdError error) {
        switch (kind) {
            case 4: {
                // A null error gives an empty code string, and the failure is still reported and
                // the holder released.
                String errorCode = error != null ? error.externalErrorCode : "";
                TemplateAdHolder holder = (TemplateAdHolder) payload;
                AdHelper.postStringResult(holder.callback, errorCode, 3, holder.adManager.mainHandler);
                holder.adManager.reportAdEvent(holder.activity, holder.adId, holder.adTitle,
                    holder.placementId, AdHelper.xorDecode(new byte[]{},new byte[]{}), holder.adType, 3,
                    AdHelper.formatError(error, ""));
                holder.release(true);
                break;
            }
            default: {
                String errorCode = error != null ? error.externalErrorCode : "";
                TemplatePopupAdLoader loader = (TemplatePopupAdLoader) payload;
                // The popup path posts a CallbackRunnable carrying the error code and result 3
                // straight to the controller's mainHandler.
                loader.controller.mainHandler.post(new CallbackRunnable(loader.callback, errorCode, 3));
                loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adTitle,
                    loader.adDescription, AdHelper.xorDecode(new byte[]{},new byte[]{}), loader.slotId, 3,
                    AdHelper.formatError(error, ""));
                // Both branches release with true after reporting.
                loader.release(true);
                break;
            }
        }
    }

}
