package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.ads.widget.FeedAdView;
import com.ads.widget.BannerAdController;
import com.ads.widget.BlankFrameLayout;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public final class RewardAdController extends AdLoaderBase {

    public String adId;
    public String title;

    public final int mode;
    public final AdContextHolder controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String tag;
    public final int adSlot;

    public int price = -1;
    public boolean isReady = false;

    public String positionId;

    public boolean isShown;
    public boolean isClicked;
    public boolean isRendered;
    public boolean isLoaded;

    public RewardAdController(AdContextHolder controller, String positionId, AdCallback callback, Activity activity, String tag, int adSlot, int mode) {
        super(4);
        this.mode = mode;
        switch (mode) {
            default: {
                this.controller = controller;
                this.callback = callback;
                this.activity = activity;
                this.tag = tag;
                this.adSlot = adSlot;
                this.price = -1;
                this.isReady = false;
                this.positionId = positionId;
                this.isShown = false;
                this.isClicked = false;
                this.isRendered = false;
                this.isLoaded = false;
                break;
            }
            case 1: {
                this.controller = controller;
                this.callback = callback;
                this.activity = activity;
                this.tag = tag;
                this.adSlot = adSlot;
                this.positionId = positionId;
                this.isShown = false;
                this.isClicked = false;
                this.isRendered = false;
                this.isLoaded = false;
                break;
            }
            case 2: {
                this.controller = controller;
                this.callback = callback;
                this.activity = activity;
                this.tag = tag;
                this.adSlot = adSlot;
                this.price = -1;
                this.isReady = false;
                this.positionId = positionId;
                this.isShown = false;
                this.isClicked = false;
                this.isRendered = false;
                this.isLoaded = false;
                break;
            }
        }
    }

    @Override
    public final void onFeedAdLoadError(MMAdError mmAdError) {
        switch (mode) {
            case 0: {
                String code = mmAdError != null ? mmAdError.externalErrorCode : "";
                AdHelper.postStringResult(callback, code, 3, controller.mainHandler);
                controller.reportAdEvent(activity, placementId, "", "",
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                        tag, 3, AdHelper.formatError(mmAdError, ""));
                break;
            }
            case 1: {
                String code = mmAdError != null ? mmAdError.externalErrorCode : "";
                AdHelper.postStringResult(callback, code, 3, controller.mainHandler);
                controller.reportAdEvent(activity, placementId, "", "",
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                        tag, 3, AdHelper.formatError(mmAdError, ""));
                break;
            }
            default: {
                String code = mmAdError != null ? mmAdError.externalErrorCode : "";
                AdHelper.postStringResult(callback, code, 3, controller.mainHandler);
                controller.reportAdEvent(activity, placementId, "", "",
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                        tag, 3, AdHelper.formatError(mmAdError, ""));
                break;
            }
        }
    }

    @Override
    public final void onFeedAdLoaded(List<MMFeedAd> list) {
        final MMFeedAd ad;
        switch (mode) {
            case 0: {
                // Pick first feed ad (or null if list missing).
                ad = (list == null || list.size() <= 0) ? null : list.get(0);
                if (ad == null || (controller.checkExpired && ad.isExpired())) {
                    controller.showAdDelayed(callback, 3);
                    controller.reportAdEvent(activity, placementId, title, adId,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 3, "");
                    return;
                }
                controller.destroyFloatAds();
                controller.destroyAllTemplates();
                controller.currentFeedAd = ad;

                String key = ad.getDspName() + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + ad.getWeight();
                positionId = placementId;

                if (controller.isBannerShown && ad.getConfig() != null) {
                    positionId = ad.getConfig().adPositionId;
                }

                Object infoBox = ReflectiveAdBridge.getFeedAdInfo(ad);
                if (infoBox != null) {
                    title = ReflectiveAdBridge.getAdName(infoBox);
                    adId = ReflectiveAdBridge.toText(infoBox);
                    price = ReflectiveAdBridge.getIntValue(infoBox);
                    isReady = AppUtils2.isPackageInstalled(activity, adId);
                    if (controller.isTemplateMode() && controller.checkFrequency(3, controller.frequencyFlag, true)) {
                        AdContextHolder.saveAdObject(controller, infoBox);
                    }
                }
                int type = ad.getInteractionType();
                if (TextUtils.isEmpty(title)) {
                    title = controller.currentFeedAd.getTitle();
                }
                if (controller.isFeatureEnabled(3)
                        && ActivityTracker.getInstance().foreground
                        && controller.shouldSkipAd(activity, 3, positionId, title, adId,
                        AdHelper.parseLongSafe(ad.getWeight()), price, isReady)) {
                    controller.showAdDelayed(callback, 3);
                    controller.loadFeedAdCallback(activity, placementId, callback, tag, ad);
                    controller.reportAdEvent(activity, positionId, title, adId,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 3,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}) + isReady);
                    return;
                }

                FeedAdView cardView = new FeedAdView(activity);
                AdEventRouter router = new AdEventRouter(new NativeAdListener(this, key, type, (EmptyMarker) null));
                ClickActionListener clickListener = new ClickActionListener(this, null);
                cardView.bind(ad, router, clickListener);

                BlankFrameLayout clipView = new BlankFrameLayout(activity);
                FrameLayout.LayoutParams clipLp = new FrameLayout.LayoutParams(-2, -2);
                clipLp.gravity = 17;
                clipView.setLayoutParams(clipLp);

                BlankFrameLayout outerFrame = new BlankFrameLayout(activity);
                FrameLayout.LayoutParams centerLp = new FrameLayout.LayoutParams(-2, -2);
                centerLp.gravity = 17;
                outerFrame.setLayoutParams(centerLp);
                clipView.addView(outerFrame);

                AdContextHolder.detachView(controller.containerC);
                controller.containerC = clipView;

                if (controller.isTemplateMode() && adSlot > 0 && AdContextHolder.isCustomLayout(adSlot)) {
                    AdContextHolder.addToContainer(clipView);
                    AdContextHolder.addToContainer(outerFrame);
                } else {
                    outerFrame.setBackgroundColor(-1);
                }
                outerFrame.addView(cardView);

                FrameLayout.LayoutParams wrapLp = new FrameLayout.LayoutParams(-2, -2);
                wrapLp.gravity = 17;
                if (controller.isTemplateMode()) {
                    wrapLp.gravity = controller.gravityValue;
                } else {
                    wrapLp.gravity = 17;
                }
                wrapLp.leftMargin = AdHelper.dpToPx(activity, 10.0f);
                wrapLp.rightMargin = AdHelper.dpToPx(activity, 10.0f);

                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                boolean foreground = ActivityTracker.getInstance().foreground;
                // In template mode while not in the foreground, attach through the dispatcher's overlay.
                if (!controller.isTemplateMode() || foreground) {
                    decor.addView(controller.containerC, wrapLp);
                } else {
                    AdDispatcher.getInstance().showOverlay(activity, 80, decor).addView(controller.containerC, wrapLp);
                }
                return;
            }
            case 1: {
                ad = (list == null || list.size() <= 0) ? null : list.get(0);
                if (ad == null || (controller.checkExpired && ad.isExpired())) {
                    controller.showAdDelayed(callback, 3);
                    controller.reportAdEvent(activity, placementId, title, adId,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 3, "");
                    return;
                }
                controller.destroyFloatAds();
                controller.destroyAllTemplates();

                positionId = placementId;
                if (controller.isBannerShown && ad.getConfig() != null) {
                    positionId = ad.getConfig().adPositionId;
                }
                controller.currentFeedAd = ad;

                String key2 = ad.getDspName() + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + ad.getWeight();
                Object infoBox = ReflectiveAdBridge.getFeedAdInfo(ad);
                if (infoBox != null) {
                    title = ReflectiveAdBridge.getAdName(infoBox);
                    adId = ReflectiveAdBridge.toText(infoBox);
                    price = ReflectiveAdBridge.getIntValue(infoBox);
                    isReady = AppUtils2.isPackageInstalled(activity, adId);
                    if (controller.isTemplateMode() && controller.checkFrequency(6, controller.frequencyFlag, true)) {
                        AdContextHolder.saveAdObject(controller, infoBox);
                    }
                }
                int type2 = ad.getInteractionType();
                if (TextUtils.isEmpty(title)) {
                    title = ad.getTitle();
                }
                if (controller.isFeatureEnabled(6)
                        && ActivityTracker.getInstance().foreground
                        && controller.shouldSkipAd(activity, 6, positionId, title, adId,
                        AdHelper.parseLongSafe(ad.getWeight()), price, isReady)) {
                    controller.showAdDelayed(callback, 3);
                    controller.loadFeedAdCallback(activity, placementId, callback, tag, ad);
                    controller.reportAdEvent(activity, positionId, title, adId,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 3,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}) + isReady);
                    return;
                }

                FeedAdView cardView3 = new FeedAdView(activity);
                AdEventRouter eventListener2 = new AdEventRouter(new NativeAdListener(this, key2, type2, (AdPlaceholder) null));
                ClickActionListener adInteractionListener = new ClickActionListener(this);
                cardView3.bind(ad, eventListener2, adInteractionListener);

                BlankFrameLayout clipRoot = new BlankFrameLayout(activity);
                FrameLayout.LayoutParams clipLp2 = new FrameLayout.LayoutParams(-2, -2);
                clipLp2.gravity = 17;
                clipRoot.setLayoutParams(clipLp2);

                BlankFrameLayout middleFrame = new BlankFrameLayout(activity);
                FrameLayout.LayoutParams centerLp2 = new FrameLayout.LayoutParams(-2, -2);
                centerLp2.gravity = 17;
                middleFrame.setLayoutParams(centerLp2);
                clipRoot.addView(middleFrame);

                AdContextHolder.detachView(controller.containerC);
                controller.containerC = clipRoot;

                if (controller.isTemplateMode() && adSlot > 0 && AdContextHolder.isCustomLayout(adSlot)) {
                    AdContextHolder.addToContainer(clipRoot);
                    AdContextHolder.addToContainer(middleFrame);
                } else {
                    middleFrame.setBackgroundColor(-1);
                }
                middleFrame.addView(cardView3);

                FrameLayout.LayoutParams wrapLp2 = new FrameLayout.LayoutParams(-2, -2);
                wrapLp2.gravity = 17;
                if (controller.isTemplateMode()) {
                    wrapLp2.gravity = controller.gravityValue;
                } else {
                    wrapLp2.gravity = 17;
                }
                wrapLp2.leftMargin = AdHelper.dpToPx(activity, 10.0f);
                wrapLp2.rightMargin = AdHelper.dpToPx(activity, 10.0f);

                ViewGroup decor2 = (ViewGroup) activity.getWindow().getDecorView();
                boolean foreground2 = ActivityTracker.getInstance().foreground;
                if (!controller.isTemplateMode() || foreground2) {
                    decor2.addView(controller.containerC, wrapLp2);
                } else {
                    AdDispatcher.getInstance().showOverlay(activity, 80, decor2).addView(controller.containerC, wrapLp2);
                }
                return;
            }
            default: {
                ad = (list == null || list.size() <= 0) ? null : list.get(0);
                if (ad == null || (controller.checkExpired && ad.isExpired())) {
                    controller.showAdDelayed(callback, 3);
                    controller.reportAdEvent(activity, placementId, title, adId,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 3, "");
                    return;
                }
                positionId = placementId;
                if (controller.isBannerShown && ad.getConfig() != null) {
                    positionId = ad.getConfig().adPositionId;
                }
                controller.pendingFeedAd = ad;

                String key3 = ad.getDspName() + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + ad.getWeight();
                Object infoBox = ReflectiveAdBridge.getFeedAdInfo(ad);
                if (infoBox != null) {
                    title = ReflectiveAdBridge.getAdName(infoBox);
                    adId = ReflectiveAdBridge.toText(infoBox);
                    price = ReflectiveAdBridge.getIntValue(infoBox);
                    isReady = AppUtils2.isPackageInstalled(activity, adId);
                    if (controller.isTemplateMode() && controller.checkFrequency(10, controller.frequencyFlag, true)) {
                        AdContextHolder.saveAdObject(controller, infoBox);
                    }
                }
                int type3 = ad.getInteractionType();
                if (TextUtils.isEmpty(title)) {
                    title = ad.getTitle();
                }
                if (controller.isFeatureEnabled(10)
                        && ActivityTracker.getInstance().foreground
                        && controller.shouldSkipAd(activity, 10, positionId, title, adId,
                        AdHelper.parseLongSafe(ad.getWeight()), price, isReady)) {
                    controller.showAdDelayed(callback, 3);
                    controller.loadFeedAdCallback(activity, placementId, callback, tag, ad);
                    controller.reportAdEvent(activity, positionId, title, adId,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}), tag, 3,
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}) + isReady);
                    return;
                }

                BannerAdController cardView5 = new BannerAdController(activity);
                AdEventRouter eventListener3 = new AdEventRouter(new NativeAdListener(this, key3, type3));
                AdEventRouter adInteractionListener2 = new AdEventRouter(this);
                cardView5.bindAd(ad, eventListener3, adInteractionListener2);

                BlankFrameLayout clipRoot2 = new BlankFrameLayout(activity);
                FrameLayout.LayoutParams clipLp3 = new FrameLayout.LayoutParams(-2, -2);
                clipLp3.gravity = 17;
                clipRoot2.setLayoutParams(clipLp3);

                BlankFrameLayout middleFrame2 = new BlankFrameLayout(activity);
                FrameLayout.LayoutParams centerLp3 = new FrameLayout.LayoutParams(-2, -2);
                centerLp3.gravity = 17;
                middleFrame2.setLayoutParams(centerLp3);
                clipRoot2.addView(middleFrame2);

                AdContextHolder.detachView(controller.containerC);
                controller.containerC = clipRoot2;

                if (controller.isTemplateMode() && adSlot > 0 && AdContextHolder.isCustomLayout(adSlot)) {
                    AdContextHolder.addToContainer(clipRoot2);
                    AdContextHolder.addToContainer(middleFrame2);
                } else {
                    middleFrame2.setBackgroundColor(-1);
                }
                middleFrame2.addView(cardView5);

                FrameLayout.LayoutParams wrapLp3 = new FrameLayout.LayoutParams(-2, -2);
                wrapLp3.gravity = 17;
                if (controller.isTemplateMode()) {
                    wrapLp3.gravity = controller.gravityValue;
                } else {
                    wrapLp3.gravity = 17;
                }
                wrapLp3.leftMargin = AdHelper.dpToPx(activity, 10.0f);
                wrapLp3.rightMargin = AdHelper.dpToPx(activity, 10.0f);

                ViewGroup decor3 = (ViewGroup) activity.getWindow().getDecorView();
                boolean foreground3 = ActivityTracker.getInstance().foreground;
                if (!controller.isTemplateMode() || foreground3) {
                    decor3.addView(controller.containerC, wrapLp3);
                } else {
                    AdDispatcher.getInstance().showOverlay(activity, 80, decor3).addView(controller.containerC, wrapLp3);
                }
                return;
            }
        }
    }
}
