package com.pelnetec.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * Loader of a Xiaomi template ad shown in a container (the manager's template banners and type 7):
 * shows the loaded ad through TemplateAdListener, which answers the AdCallback.
 */
public final class TemplateAdHandler extends AdLoaderBase {
    public final AdContextHolder owner;
    public final AdCallback callback;
    public final Activity activity;
    public final ViewGroup adView;
    public final String slotId;
    public final String adUnitId;
    public String positionId;
    public String dspName = "";
    public MMTemplateAd ad;
    public long lastLoadTime;
    public boolean hasCache;
    public boolean shown;
    public boolean clickReported;
    public boolean showReported;
    public boolean loadReported;
    public boolean loadDelayed;

    public TemplateAdHandler(AdContextHolder owner, Activity activity, ViewGroup adView, AdCallback callback,
                             String placementId, String adUnitId, String slotId) {
        super(3);
        this.owner = owner;
        this.activity = activity;
        this.adView = adView;
        this.callback = callback;
        this.placementId = placementId;
        this.positionId = placementId;
        this.adUnitId = adUnitId;
        this.slotId = slotId;
        this.lastLoadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onTemplateAdLoaded(List ads) {
        MMTemplateAd loaded = ads != null && ads.size() > 0 ? (MMTemplateAd) ads.get(0) : null;
        if (loaded == null || (owner.expiryCheck && loaded.isExpired())) {
            owner.showAdDelayed(callback, 3);
            owner.reportAdEvent(activity, placementId, "", adUnitId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), slotId, 3, "");
            return;
        }
        positionId = placementId;
        if (owner.isBannerShown && loaded.getConfig() != null) {
            positionId = loaded.getConfig().adPositionId;
        }
        ad = loaded;
        dspName = loaded.getDspName() + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + loaded.getWeight();
        owner.templateAds.add(loaded);
        boolean autoShow = owner.checkFrequency(7, owner.adUnitA, true);
        boolean rewardable = owner.checkFrequency(7, owner.adUnitB, true);
        loaded.showAd(new AdEventRouter(new TemplateAdListener(this, positionId, autoShow, rewardable)));
    }

    @Override
    public final void onTemplateAdLoadError(MMAdError error) {
        String code = error != null ? error.externalErrorCode : "";
        AdHelper.postStringResult(callback, code, 3, owner.mainHandler);
        owner.reportAdEvent(activity, placementId, "", adUnitId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), slotId, 3,
                AdHelper.formatError(error, ""));
        TaskPools.pool.handleAdError(error, placementId);
    }

    // From the pool: the template has rendered into the ad's own frame, which goes into the container.
    @Override
    public final void onAdResult(LoadedAd result) {
        hasCache = true;
        FrameLayout frame = result.container;
        if (frame != null && adView != null) {
            AdContextHolder.detachView(frame);
            adView.addView(frame, new ViewGroup.LayoutParams(-1, -2));
        }
        onTemplateAdLoaded(result.templates);
    }

    public final void destroyAd(boolean destroy) {
        if (adView != null) {
            adView.removeAllViews();
        }
        if (destroy && ad != null) {
            owner.templateAds.remove(ad);
            ad.destroy();
            ad = null;
        }
    }
}
