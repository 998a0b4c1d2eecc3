package com.pelnetec.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.ads.widget.BlankFrameLayout;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

public final class BannerSlot implements MMAdBanner.BannerAdListener {
    public final AdContextHolder controller;
    public final String slotId;
    public final AdCallback callback;
    public final Activity activity;
    public final String posId;
    public final FrameLayout container;
    public final int loadType;
    public final ViewGroup parentGroup;
    public final String tag;

    public BannerSlot(AdContextHolder controller, String slotId, AdCallback callback, Activity activity,
              String posId, FrameLayout container, int loadType, ViewGroup parentGroup,
              String tag) {
        this.controller = controller;
        this.slotId = slotId;
        this.callback = callback;
        this.activity = activity;
        this.posId = posId;
        this.container = container;
        this.loadType = loadType;
        this.parentGroup = parentGroup;
        this.tag = tag;

        adInfo = "";
        adSource = -1;
        isAvailable = false;
        positionId = slotId;
        shown = false;
    }

    @Override
    public void onBannerAdLoaded(List adList) {
        MMBannerAd bannerAd = (adList != null && adList.size() > 0) ? (MMBannerAd) adList.get(0) : null;
        if (bannerAd == null || (controller.checkExpiry && bannerAd.isExpired())) {
            controller.showAdDelayed(callback, 3);
            String errorMsg = "";
            // XOR-decode the obfuscated string with a repeating 8-byte key
            byte[] reason = {};
            byte[] reasonKey = {};
            for (int i = 0, k = 0; i < reason.length; i++, k++) {
                if (k >= reasonKey.length) {
                    k = 0;
                }
                reason[i] ^= reasonKey[k];
            }
            controller.reportAdEvent(activity, slotId, adInfo, adId,
                new String(reason, StandardCharsets.UTF_8), posId, 3, errorMsg);
            return;
        }
        if (controller.isBannerShown && bannerAd.getConfig() != null) {
            positionId = bannerAd.getConfig().adPositionId;
        }

        String bridgeMethod = AdConstants.bridgeMethodName;
        Object adData = null;
        if (NativeLibLoader.getInstance().loadNativeLib()) {
            Object impl = NativeLibLoader.getInstance().adReflector;
            byte[] method = {};
            byte[] methodKey = {};
            for (int i = 0, k = 0; i < method.length; i++, k++) {
                if (k >= methodKey.length) {
                    k = 0;
                }
                method[i] ^= methodKey[k];
            }
            adData = NativeLibLoader.invokeReflective(
                impl, bridgeMethod,
                new String(method, StandardCharsets.UTF_8), new Class[]{MMBannerAd.class}, new Object[]{bannerAd});
        }

        if (adData != null) {
            adInfo = AdConstants.getAdName(adData);
            adId = AdConstants.toText(adData);
            adSource = AdConstants.getIntValue(adData);
            isAvailable = AppUtils2.isPackageInstalled(activity, adId);

            if (controller.isEnabled() && controller.checkFrequency(0, controller.loadBannerAd, true)) {
                AdContextHolder.saveAdObject(controller, adData);
            }
        } else {
            JSONObject adJson = null;
            if (NativeLibLoader.getInstance().loadNativeLib()) {
                Object impl = NativeLibLoader.getInstance().adReflector;
                String jsonMethod = AdConstants.bridgeMethodName;
                byte[] method = {};
                byte[] methodKey = {};
                for (int i = 0, k = 0; i < method.length; i++, k++) {
                    if (k >= methodKey.length) {
                        k = 0;
                    }
                    method[i] ^= methodKey[k];
                }
                adData = NativeLibLoader.invokeReflective(
                    impl, jsonMethod,
                    new String(method, StandardCharsets.UTF_8), new Class[]{MMBannerAd.class}, new Object[]{bannerAd});
                if (adData != null && adData instanceof JSONObject) {
                    adJson = (JSONObject) adData;
                }
            }
            if (adJson != null) {
                adInfo = AdConstants.getAdName(adJson);
                adId = AdConstants.toText(adJson);
            }
        }

        if (controller.isFeatureEnabled(0) && ActivityTracker.getInstance().foreground) {
            if (controller.shouldSkipAd(activity, 0, positionId, adInfo, adId,
                AdHelper.parseLongSafe(bannerAd.getWeight()), adSource, isAvailable)) {
                shown = true;
            }
            if (!shown) {
                AdState state = new AdState();
                state.store(positionId, adInfo, adId, adSource, isAvailable);
                if (state.equals(controller.feedSlot) || state.equals(controller.popupSlot)) {
                    shown = true;
                }
            }
        }

        if (!shown && controller.isEnabled() && controller.checkFrequency(0, controller.interstitialFrequencyKey, true)) {
            shown = true;
        }

        if (!shown && controller.isEnabled()) {
            AdManager2 tp = TaskPools.pool;
            if (tp.canShowAd(controller.keyConfigB, positionId, 0)) {
                shown = true;
            } else if (tp.canShowTemplateAd(controller.keyConfigC, positionId, 0)) {
                shown = true;
            }
        }

        boolean shouldLoad = controller.checkFrequency(0, controller.blockLoadKey, true) &&
            controller.shouldBlockLoad(activity, 0, positionId, adInfo, adId,
                AdHelper.parseLongSafe(bannerAd.getWeight()), adSource);

        boolean isContentShown = controller.checkFrequency(0, controller.keyConfigA, true);
        boolean isContentHidden = shouldLoad ? false : controller.checkFrequency(0, controller.adUnitA, true);
        boolean isContentLoadable = shouldLoad ? false : controller.checkFrequency(0, controller.adUnitB, true);

        StringBuilder dspBuilder = new StringBuilder().append(bannerAd.getDspName());
        byte[] separator = {};
        byte[] separatorKey = {};
        for (int i = 0, k = 0; i < separator.length; i++, k++) {
            if (k >= separatorKey.length) {
                k = 0;
            }
            separator[i] ^= separatorKey[k];
        }
        String dspKey = dspBuilder.append(new String(separator, StandardCharsets.UTF_8))
            .append(bannerAd.getWeight()).toString();
        BannerShowListener listener = new BannerShowListener(this, dspKey, isContentShown, isContentHidden, isContentLoadable);
        bannerAd.show(new AdEventRouter(listener));

        BlankFrameLayout blankContainer = new BlankFrameLayout(activity);
        FrameLayout.LayoutParams blankParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        blankParams.gravity = Gravity.CENTER;
        blankContainer.setLayoutParams(blankParams);

        BlankFrameLayout innerBlankContainer = new BlankFrameLayout(activity);
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        innerParams.gravity = Gravity.CENTER;
        innerBlankContainer.setLayoutParams(innerParams);
        blankContainer.addView(innerBlankContainer);
        innerBlankContainer.setBackgroundColor(Color.WHITE);
        innerBlankContainer.addView(container);

        FrameLayout.LayoutParams finalParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        finalParams.gravity = controller.bannerGravity;

        int contentShownFlag = (shouldLoad || !controller.isEnabled() || !isContentLoadable) ? -1 : 0;
        int contentHiddenFlag = (shouldLoad || !controller.isEnabled() || !isContentShown) ? -1 : 0;

        boolean popupShown = false;
        if (controller.isEnabled() && contentShownFlag < 0 && contentHiddenFlag < 0 && loadType <= 0) {
            popupShown = controller.checkFrequency(0, controller.popupFrequencyKey, true);
            if (popupShown) {
                shown = true;
            }
        }

        if (!(shown && controller.isEnabled())) {
            controller.destroyBannerAds(0);
            controller.resetBannerState(0);
            if (controller.lastBannerState != null) {
                controller.lastBannerState.store(positionId, adInfo, adId, adSource, isAvailable);
            }

            boolean foreground = ActivityTracker.getInstance().foreground;
            ViewGroup container_ = controller.isEnabled() && !foreground
                ? AdDispatcher.getInstance().showOverlay(activity, Gravity.BOTTOM, parentGroup) : parentGroup;
            blankContainer.setLayoutParams(finalParams);

            View viewB;
            if (foreground && controller.isEnabled() && loadType > 0 && AdContextHolder.isCustomLayout(loadType)) {
                viewB = AdConstants.wrapBannerView(activity, blankContainer, controller.bannerGravity);
            } else {
                if (controller.checkFrequency(0, controller.feedKey, true)) {
                    viewB = AdConstants.attachBannerView(
                        blankContainer, blankContainer,
                        controller.bannerGravity, contentShownFlag, contentHiddenFlag);
                } else if (controller.checkFrequency(0, controller.templateKey, true)) {
                    viewB = AdConstants.attachBannerView(
                        blankContainer, null,
                        controller.bannerGravity, contentShownFlag, contentHiddenFlag);
                } else {
                    viewB = blankContainer;
                }
            }
            controller.bannerAd = bannerAd;
            AdContextHolder.detachView(controller.viewB);
            controller.viewB = viewB;
            if (controller.viewB.getParent() == null) {
                container_.addView(controller.viewB);
                return;
            }
            return;
        }

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        boolean foreground = ActivityTracker.getInstance().foreground;
        if (controller.isEnabled() && !foreground) {
            decor = AdDispatcher.getInstance().showOverlay(activity, controller.bannerGravity, decor);
        }

        if (controller.blankBannerAd != null) {
            controller.blankBannerAd.destroy();
        }
        controller.blankBannerAd = bannerAd;
        AdContextHolder.detachView(controller.blankContainer);
        controller.blankContainer = blankContainer;
        decor.addView(blankContainer, 0, finalParams);

        if (controller.isEnabled() && popupShown) {
            controller.showAdDelayed(callback, 8888);
        }
    }

    @Override
    public void onBannerAdLoadError(MMAdError error) {
        String code = error != null ? error.externalErrorCode : "";
        AdHelper.postStringResult(callback, code, 3, controller.mainHandler);
        controller.reportAdEvent(activity, slotId, "", "",
            AdHelper.xorDecode(new byte[]{}, new byte[]{}), posId, 3, AdHelper.formatError(error, ""));
        AdContextHolder.detachView(container);
        TaskPools.pool.handleAdError(error, tag);
    }

    public String adInfo;
    public String adId;
    public int adSource;
    public boolean isAvailable;
    public String positionId;
    public boolean shown;
}
