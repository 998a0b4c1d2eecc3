package com.pelnetec.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONObject;

public final class InterstitialAdLoader extends AdLoaderBase {
    public final AdContextHolder adManager;
    public final int adType;
    public final Activity activity;
    public final AdCallback callback;
    public final String slotId;
    public final boolean isBidding;
    public final int requestType;
    public String positionId;
    public int price = -1;
    public String adSource;
    public String adId;
    public boolean isDirect = false;
    public boolean fromCache = false;
    public boolean isLoaded = false;
    public boolean isSelected = false;
    public boolean isSupported = false;
    public boolean isWinner;
    public long loadTimestamp;
    public Object adObject;

    public InterstitialAdLoader(AdContextHolder manager, String placementId, AdCallback callback,
                                Activity activity, String extra, boolean isBidding,
                                int requestType, int adType) {
        super(0);
        this.adType = adType;
        if (this.adType != 1) {
            this.adManager = manager;
            this.callback = callback;
            this.activity = activity;
            this.slotId = extra;
            this.isBidding = isBidding;
            this.requestType = requestType;
            this.price = -1;
            this.fromCache = false;
            this.isLoaded = false;
            this.isDirect = false;
            this.positionId = placementId;
            this.isSelected = false;
            this.isSupported = false;
            this.isWinner = false;
            this.loadTimestamp = -1L;
        } else {
            this.adManager = manager;
            this.slotId = placementId;
            this.callback = callback;
            this.activity = activity;
            this.adObject = extra;
            this.isBidding = isBidding;
            this.requestType = requestType;
            this.positionId = placementId;
            this.isWinner = false;
            this.loadTimestamp = -1L;
        }
    }

    @Override
    public final void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        Object fsInfo;
        if (adType == 0) {
            if (ad == null || (adManager.checkExpired && ad.isExpired())) {
                adManager.showAdDelayed(callback, 3);
                adManager.reportAdEvent(activity, placementId, "", "",
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}), slotId, 3,
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                return;
            }

            if (adManager.feedSlot != null) {
                adManager.feedSlot.clear();
            }

            adManager.destroyInterstitial();
            positionId = placementId;

            if (adManager.useConfigPositionId && ad.getConfig() != null) {
                positionId = ad.getConfig().adPositionId;
            }

            fsInfo = ReflectiveAdBridge.getFullScreenInfo(ad);
            adObject = fsInfo;

            if (fsInfo != null) {
                adSource = ReflectiveAdBridge.getAdName(fsInfo);
                adId = ReflectiveAdBridge.toText(adObject);
                price = ReflectiveAdBridge.getIntValue(adObject);
                isDirect = AppUtils2.isPackageInstalled(activity, adId);
                if (adManager.isStrategyEnabled() && adManager.checkFrequency(2, adManager.adInfoConfig, true)) {
                    AdContextHolder.reportAdInfo(adManager, adObject);
                }
            } else {
                JSONObject fallbackInfo = null;
                if (NativeLibLoader.getInstance().loadNativeLib()) {
                    Object reflector = NativeLibLoader.getInstance().adReflector;
                    String methodName = ReflectiveAdBridge.bridgeMethodName;
                    byte[] methodBytes = new byte[]{};
                    byte[] nameBytes = new byte[]{};

                    // XOR-decode the obfuscated argument
                    for (int i = 0, j = 0; i < methodBytes.length; i++, j++) {
                        if (j >= nameBytes.length) j = 0;
                        methodBytes[i] ^= nameBytes[j];
                    }

                    Object rawInfo = NativeLibLoader.invokeReflective(reflector, methodName,
                            new String(methodBytes, StandardCharsets.UTF_8),
                            new Class[]{MMFullScreenInterstitialAd.class},
                            new Object[]{ad});
                    if (rawInfo instanceof JSONObject) {
                        fallbackInfo = (JSONObject) rawInfo;
                    }
                }

                if (fallbackInfo != null) {
                    adSource = ReflectiveAdBridge.getAdName(fallbackInfo);
                    adId = ReflectiveAdBridge.toText(fallbackInfo);
                }
            }

            if (adManager.isFeatureEnabled(2)) {
                if (ActivityTracker.getInstance().foreground
                        && adManager.matchesSelectRule(activity, 2, positionId, adSource, adId,
                        AdHelper.parseLongSafe(ad.getWeight()), price, isDirect)) {
                    isSelected = true;
                }
            }

            if (!isSelected && adManager.isStrategyEnabled()
                    && adManager.checkFrequency(2, adManager.forceSelectConfig, true)) {
                isSelected = true;
            }

            if (!isSelected && adManager.isStrategyEnabled()) {
                if (TaskPools.pool.canShowAd(adManager.showAdRules, positionId, 2)) {
                    isSelected = true;
                } else if (TaskPools.pool.canShowTemplateAd(adManager.templateAdRules, positionId, 2)) {
                    isSelected = true;
                }
            }

            if (adManager.interstitialAd != null) {
                adManager.interstitialAd.onDestroy();
            }

            adManager.interstitialAd = ad;

            if (adManager.feedSlot != null) {
                adManager.feedSlot.store(positionId, adSource, adId, price, isDirect);
            }

            if (adManager.destroyBannersOnLoad) {
                if (adManager.isStrategyEnabled()) {
                    if (Objects.equals(adManager.activeFeedSlot, adManager.feedSlot)) {
                        adManager.destroyBannerAds(0);
                    }
                } else {
                    adManager.destroyBannerAds(0);
                }
            }

            StringBuilder keyBuilder = new StringBuilder().append(ad.getDspName());
            byte[] separatorBytes = new byte[]{};
            byte[] separatorKey = new byte[]{};
            // XOR-decode the obfuscated separator
            for (int i = 0, j = 0; i < separatorBytes.length; i++, j++) {
                if (j >= separatorKey.length) j = 0;
                separatorBytes[i] ^= separatorKey[j];
            }
            String keyFormat = keyBuilder
                    .append(new String(separatorBytes, StandardCharsets.UTF_8))
                    .append(ad.getWeight()).toString();
            boolean loadBanner = adManager.checkFrequency(2, adManager.loadBannerAd, true) &&
                    adManager.matchesBannerRule(activity, 2, positionId, adSource, adId,
                            AdHelper.parseLongSafe(ad.getWeight()), price);
            boolean keyConfigAAllowed = adManager.checkFrequency(2, adManager.primaryListenerConfig, true);
            boolean adUnitAAllowed = !loadBanner && adManager.checkFrequency(2, adManager.secondaryListenerConfig, true);
            boolean adUnitBAllowed = !loadBanner
                    && adManager.checkFrequency(2, adManager.tertiaryListenerConfig, true);
            InterstitialAdListener interactionListener = new InterstitialAdListener(
                    this, keyFormat, keyConfigAAllowed, adUnitAAllowed, adUnitBAllowed);
            ad.setInteractionListener(new AdEventRouter(interactionListener));
            AdContextHolder.onShowDecided(adManager, isSelected, requestType, adUnitBAllowed, keyConfigAAllowed, 2);

            if (adManager.checkFrequency(2, adManager.readyConfig, true)) {
                ReflectiveAdBridge.setFullScreenReady(ad);
            }
            ad.showAd(activity);
        } else {
            if (ad == null || (adManager.checkExpired && ad.isExpired())) {
                adManager.showAdDelayed(callback, 3);
                adManager.reportAdEvent(activity, slotId, "", "",
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}), (String) adObject, 3,
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                return;
            }

            positionId = placementId;

            if (adManager.useConfigPositionId && ad.getConfig() != null) {
                positionId = ad.getConfig().adPositionId;
            }

            fsInfo = ReflectiveAdBridge.getFullScreenInfo(ad);
            if (fsInfo != null) {
                adSource = ReflectiveAdBridge.getAdName(fsInfo);
                adId = ReflectiveAdBridge.toText(fsInfo);
                price = ReflectiveAdBridge.getIntValue(fsInfo);
                isSupported = AppUtils2.isPackageInstalled(activity, adId);
                if (adManager.isStrategyEnabled() && adManager.checkFrequency(5, adManager.adInfoConfig, true)) {
                    AdContextHolder.reportAdInfo(adManager, fsInfo);
                }
            }

            if (adManager.isFeatureEnabled(5)) {
                if (ActivityTracker.getInstance().foreground
                        && adManager.matchesSelectRule(activity, 5, positionId, adSource, adId,
                        AdHelper.parseLongSafe(ad.getWeight()), price, isSupported)) {
                    isWinner = true;
                }
            }

            if (!isWinner && adManager.isStrategyEnabled()
                    && adManager.checkFrequency(5, adManager.forceSelectConfig, true)) {
                isWinner = true;
            }

            if (!isWinner && adManager.isStrategyEnabled()) {
                if (TaskPools.pool.canShowAd(adManager.showAdRules, positionId, 5)) {
                    isWinner = true;
                } else if (TaskPools.pool.canShowTemplateAd(adManager.templateAdRules, positionId, 5)) {
                    isWinner = true;
                }
            }

            adManager.destroyFullScreenAd();
            adManager.fullScreenAd = ad;

            String keyFormat = ad.getDspName() +
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}) +
                    ad.getWeight();
            boolean loadBanner = adManager.checkFrequency(5, adManager.loadBannerAd, true) &&
                    adManager.matchesBannerRule(activity, 5, positionId, adSource, adId,
                            AdHelper.parseLongSafe(ad.getWeight()), price);
            boolean keyConfigAAllowed = !loadBanner && adManager.checkFrequency(5, adManager.secondaryListenerConfig, true);
            boolean adUnitAAllowed = !loadBanner && adManager.checkFrequency(5, adManager.tertiaryListenerConfig, true);
            boolean adUnitBAllowed = adManager.checkFrequency(5, adManager.primaryListenerConfig, true);
            InterstitialAdListener interactionListener = new InterstitialAdListener(
                    this, keyFormat, adUnitBAllowed, keyConfigAAllowed, adUnitAAllowed, null);
            ad.setInteractionListener(new AdEventRouter(interactionListener));
            AdContextHolder.onShowDecided(adManager, isWinner, requestType, adUnitAAllowed, adUnitBAllowed, 5);

            if (adManager.checkFrequency(5, adManager.readyConfig, true)) {
                ReflectiveAdBridge.setFullScreenReady(ad);
            }
            ad.showAd(activity);
        }
    }

    @Override
    public final void onFullScreenInterstitialAdLoadError(MMAdError error) {
        String errorStr;
        switch (adType) {
            case 0:
                errorStr = error != null ? error.externalErrorCode : "";
                AdHelper.postStringResult(
                        this.callback, errorStr, 3, this.adManager.mainHandler
                );
                this.adManager.reportAdEvent(this.activity, placementId, "", "",
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                        this.slotId, 3, AdHelper.formatError(error, ""));
                break;
            default:
                errorStr = error != null ? error.externalErrorCode : "";
                AdHelper.postStringResult(
                        this.callback, errorStr, 3, this.adManager.mainHandler
                );
                this.adManager.reportAdEvent(this.activity, this.slotId, "", "",
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                        (String) this.adObject, 3, AdHelper.formatError(error, ""));
        }
    }
}
