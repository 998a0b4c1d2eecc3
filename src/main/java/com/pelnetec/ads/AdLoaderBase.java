package com.pelnetec.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * Base of the load listeners handed to the SDKs and to the preload collectors (AdLoader2,
 * AdLoadRunnable, FeedAdLoadTask). A collector writes the placement it serves into placementId
 * before it hands the ad on. Each listener overrides the events of the loads it is handed to.
 */
public abstract class AdLoaderBase implements TTAdNative.NativeExpressAdListener,
        TTAdNative.FullScreenVideoAdListener, MMAdTemplate.TemplateAdListener, MMAdFeed.FeedAdListener,
        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    public final int listenerType;
    public String placementId;

    public AdLoaderBase() {
        this(0);
    }

    public AdLoaderBase(int listenerType) {
        this.listenerType = listenerType;
        this.placementId = "";
    }

    /** A preloaded template ad: its templates go the way of a fresh template load. */
    public void onAdResult(LoadedAd ad) {
        onTemplateAdLoaded(ad.templates);
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
    }
}
