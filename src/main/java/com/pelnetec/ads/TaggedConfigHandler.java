package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Xiaomi config answer for a show under a tag: picks the tag's source queue and loads its next source.
 */
public final class TaggedConfigHandler implements Gs.ConfigCallback {
    public final AdContextHolder manager;
    public final AdCallback callback;
    public final Activity activity;
    public final String tag;
    public final String defaultId;
    public final long startTime;

    public TaggedConfigHandler(AdContextHolder manager, AdCallback callback, Activity activity, String tag, String defaultId, long startTime) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.tag = tag;
        this.defaultId = defaultId;
        this.startTime = startTime;
    }

    @Override
    public final void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                AdContextHolder.finishRequest(this.manager, this.callback);
                manager.reportEventSimple(this.activity, "", tag, "", 3, AdHelper.decode(new byte[]{}, new byte[]{}) + result);
                return;
            }

            final JSONObject jsonObject = new JSONObject(result);
            final int fill = jsonObject.optInt(AdHelper.decode(new byte[]{}, new byte[]{}));
            final int limit_ad_count = jsonObject.optInt(AdHelper.decode(new byte[]{}, new byte[]{}));
            String forceId = jsonObject.optString(AdHelper.decode(new byte[]{}, new byte[]{}));
            final String forceLastCache = jsonObject.optString(AdHelper.decode(new byte[]{}, new byte[]{}));

            AdContextHolder manager1 = this.manager;
            String defaultId = jsonObject.optString(AdHelper.decode(new byte[]{}, new byte[]{}));
            Objects.requireNonNull(manager1);
            TextUtils.isEmpty(defaultId);
            final String defaultId2 = jsonObject.optString(AdHelper.decode(new byte[]{}, new byte[]{}));
            final String forceId2 = TextUtils.isEmpty(defaultId2) ? this.defaultId : forceId;
            if (!TextUtils.isEmpty(defaultId2)) {
                forceId = defaultId2;
            }
            if (TextUtils.isEmpty(forceId)) {
                forceId = this.defaultId;
            }
            AdContextHolder.setLoadLimit(this.manager, limit_ad_count);

            AdSourceManager adQueue = AdContextHolder.getFeedSlot(this.manager);
            if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                adQueue = AdContextHolder.getBannerSlot(this.manager);
            } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                adQueue = AdContextHolder.getInterstitialSlot(this.manager);
            } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                adQueue = AdContextHolder.getCacheSlot(this.manager);
            } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                adQueue = AdContextHolder.getVideoSlot(this.manager);
            } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                adQueue = this.manager.fullscreenSlot;
            } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                adQueue = AdContextHolder.getConfigSlot(this.manager);
            }

            if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag) || AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                if (!TextUtils.isEmpty(forceId) && forceId.equals(AdContextHolder.getFeedSlot(this.manager).getLastConfig())) {
                    adQueue = AdContextHolder.getFeedSlot(this.manager);
                }
            }
            if (!TextUtils.isEmpty(forceId)) {
                adQueue.parseConfig(forceId, this.tag);
                if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                    if (TextUtils.isEmpty(AdContextHolder.getFeedSlot(this.manager).getLastConfig())) {
                        AdContextHolder.getFeedSlot(this.manager).parseConfig(forceId, "");
                    }
                } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                    if (TextUtils.isEmpty(AdContextHolder.getFeedSlot(this.manager).getLastConfig())) {
                        this.manager.fullscreenSlot.parseConfig(forceId, "");
                    }
                }
            } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                if (TextUtils.isEmpty(adQueue.getLastConfig())) {
                    adQueue = AdContextHolder.getFeedSlot(this.manager);
                }
                if (TextUtils.isEmpty(adQueue.getLastConfig())) {
                    if (RequestThrottle.allowRequest(AdHelper.decode(new byte[]{}, new byte[]{}), 1000 * 60)) {
                        this.manager.loadSplashAd(this.activity, this.callback, this.defaultId, this.startTime);
                        return;
                    }
                    AdContextHolder.finishRequest(this.manager, this.callback);
                    return;
                }
            } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                if (TextUtils.isEmpty(adQueue.getLastConfig())) {
                    adQueue = AdContextHolder.getFeedSlot(this.manager);
                }
            } else if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                if (AdContextHolder.isCacheExpired(this.manager.configFlag)) {
                    adQueue = AdContextHolder.getFeedSlot(this.manager);
                }
            }
            if (!this.manager.isInitialized()) {
                adQueue.removeTypes(4);
                if (adQueue.getAllItems().size() <= 0) {
                    adQueue.parseConfig(forceId2, this.tag);
                }
            }
            if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                adQueue.removeTypes(5);
                adQueue.removeTypes(4);
            }
            final CacheKey next = adQueue.nextItem();
            if (fill == 0 || next == null) {
                AdContextHolder.finishRequest(this.manager, this.callback);
                if (fill != 0) {
                    manager.reportEventSimple(this.activity, "", tag, forceLastCache, 3, AdHelper.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }

            boolean controller = ActivityTracker.getInstance().foreground;
            boolean isHot = false;
            if (AdHelper.decode(new byte[]{}, new byte[]{}).equals(this.tag)) {
                if (this.manager.checkFrequency(2, this.manager.limit, true) || this.manager.checkFrequency(5, this.manager.limit, true)) {
                    isHot = true;
                }
            }
            String lastConfig = adQueue.getLastConfig();
            int adType = next.adType;
            if (adType == 3) {
                if (this.manager.isInitialized() && next.retries == -1) {
                    this.manager.showAd(this.activity, next.placementId, lastConfig, this.callback, forceLastCache, next.priority, this.startTime, this.tag);
                } else {
                    this.manager.loadInterstitialAd(this.activity, next.placementId, lastConfig, this.callback, forceLastCache, next.priority, this.startTime, this.tag);
                }
            } else if (adType == 2) {
                this.manager.loadInterstitial(next.priority, this.startTime, this.activity, this.callback, next.placementId, lastConfig, forceLastCache, this.tag, isHot);
            } else if (adType == 6) {
                this.manager.showAd(this.activity, next.placementId, lastConfig, this.callback, forceLastCache, next.priority, this.startTime, this.tag);
            } else if (this.manager.isInitialized() && next.hits > 1 && next.adType == 8) {
                try {
                    AdContextHolder.detachView(this.manager.bannerHost);
                    AdContextHolder.detachView(this.manager.bannerLayout);
                    for (Object mtl : this.manager.templateAds) {
                        ((MMTemplateAd) mtl).destroy();
                    }
                    this.manager.templateAds.clear();
                } catch (Throwable e) {
                }
                ViewGroup rootView = (ViewGroup) this.activity.getWindow().getDecorView();
                FrameLayout bannerHost = new FrameLayout(this.activity);
                rootView.addView(bannerHost);
                this.manager.bannerHost = bannerHost;

                FrameLayout bannerLayout = new FrameLayout(this.activity);
                rootView.addView(bannerLayout, 0);
                this.manager.bannerLayout = bannerLayout;
                ViewGroup view = AdDispatcher.getInstance().showOverlay(this.activity, Gravity.BOTTOM, bannerHost);
                ViewGroup viewGroup = this.manager.isInitialized() && !controller ? view : bannerHost;
                ViewGroup viewGroup2 = this.manager.isInitialized() && !controller ? view : bannerLayout;
                for (int i = 0; i < next.hits; i++) {
                    this.manager.loadBannerTemplate(this.activity, viewGroup, viewGroup2, i, next.placementId, lastConfig, this.callback, forceLastCache, next, this.startTime, this.tag);
                }
            } else if (next.adType == 8) {
                this.manager.loadBannerAd(next.priority, this.startTime, this.activity, null, this.callback, next.placementId, lastConfig, forceLastCache, this.tag);
            } else if (next.adType == 5) {
                this.manager.loadFullscreenAd(next.priority, this.startTime, this.activity, this.callback, next.placementId, lastConfig, forceLastCache, this.tag, isHot);
            } else {
                if (this.manager.isInitialized()) {
                    if (next.adType == 4) {
                        this.manager.loadRewardVideo(next.priority, this.startTime, this.activity, this.callback, next.placementId, lastConfig, forceLastCache, this.tag, isHot);
                    } else if (next.adType == 10) {
                        this.manager.loadSplash(next.priority, this.activity, this.callback, next.placementId, forceLastCache);
                    } else {
                        // 缺省直接回调
                        AdContextHolder.finishRequest(this.manager, this.callback);
                    }
                } else {
                    AdContextHolder.finishRequest(this.manager, this.callback);
                }
            }
        } catch (Throwable tr) {
            AdContextHolder.finishRequest(this.manager, this.callback);
            String stack = "";
            if (this.manager.isLoaded()) {
                stack = AppUtils2.stackTraceToString(tr);
                if (tr instanceof JSONException) {
                    stack = result;
                }
            }
            this.manager.reportEventSimple(this.activity, "", this.tag, "", 3, stack);
        }
    }
}
