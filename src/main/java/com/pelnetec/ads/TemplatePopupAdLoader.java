package com.pelnetec.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.widget.AdContainerView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public final class TemplatePopupAdLoader extends AdLoaderBase {
    public final AdContextHolder controller;
    public final Activity activity;
    public final int adSlotType;
    public final AdCallback2 callback;
    public final String slotId;
    public final int width;
    public final int height;
    public boolean failed;
    public boolean closed;
    public boolean loaded;
    public boolean shown;
    public boolean showNotified;
    public int offsetX = -1;
    public boolean offsetY = false;
    public String positionId;
    public String adTitle;
    public String adDescription;
    public AdContainerView container;

    // Loads a template ad and shows it in a draggable popup window
    public TemplatePopupAdLoader(int adSlotType, int width, int height, Activity activity, AdCallback2 callback, AdContextHolder controller, String positionId, String slotId) {
        super(3);
        this.controller = controller;
        this.activity = activity;
        this.adSlotType = adSlotType;
        this.callback = callback;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.positionId = positionId;
        this.loaded = false;
        this.shown = false;
        this.closed = false;
        this.failed = false;
    }

    @Override
    public final void onTemplateAdLoadError(MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";
        controller.mainHandler.post(new CallbackRunnable(callback, errorCode, 3));
        controller.reportAdEvent(activity, placementId, "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), slotId, 3, AdHelper.formatError(error, ""));
        release(true);
    }

    @Override
    public final void onTemplateAdLoaded(List ads) {
        int skip = 0;
        MMTemplateAd ad;
        if (ads != null && ads.size() > 0) {
            ad = (MMTemplateAd) ads.get(0);
        } else {
            ad = null;
        }
        if (ad != null && (!controller.expiryCheck || !ad.isExpired())) {
            positionId = placementId;
            if (controller.isBannerShown && ad.getConfig() != null) {
                positionId = ad.getConfig().adPositionId;
            }
            Object info = AdConstants.getTemplateInfo(ad);
            int handled = 1;
            if (info != null) {
                adTitle = AdConstants.getAdName(info);
                adDescription = AdConstants.toText(info);
                offsetX = AdConstants.getIntValue(info);
                offsetY = AppUtils2.isPackageInstalled(activity, adDescription);
                if (controller.isTemplateEnabled()) {
                    if (controller.checkFrequency(91, controller.adUnitD, true)) {
                        AdContextHolder.saveAdObject(controller, info);
                    }
                }
            }
            if (controller.isFeatureEnabled(91)) {
                if (ActivityTracker.getInstance().foreground && controller.shouldSkipAd(activity, 91, positionId, adTitle, adDescription,
                        AdHelper.parseLongSafe(ad.getWeight()), offsetX, offsetY)) {
                    skip = 1;
                }
            }
            if (skip != 0 || !controller.isTemplateEnabled() || !controller.checkFrequency(91, controller.adUnitC, true)) {
                handled = skip;
            }
            if (handled == 0 && controller.isTemplateEnabled()) {
                AdManager2 manager = TaskPools.pool;
                if (!manager.canShowAd(controller.keyConfigB, positionId, 91)) {
                    manager.canShowTemplateAd(controller.keyConfigC, positionId, 91);
                }
            }
            controller.popupWindow = new FloatingWindow(activity, width, height, 2);
            FloatingWindow popup = controller.popupWindow;
            AdContainerView container = this.container;
            popup.contentView = container;
            container.setDragListener(popup.dragListener);
            popup.setContentView((AdContainerView) popup.contentView);
            if (popup.posX < 0 || popup.posY < 0) {
                // Default position: inset from the right edge, a quarter down the visible frame
                Rect rect = new Rect();
                popup.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int frameWidth = rect.width();
                int frameHeight = rect.height();
                DisplayMetrics metrics = new DisplayMetrics();
                popup.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                int screenWidth = frameWidth <= 0 ? metrics.widthPixels : frameWidth;
                popup.posY = (frameHeight <= 0 ? metrics.heightPixels : frameHeight) / 4;
                popup.posX = screenWidth - AdHelper.dpToPx(popup.activity, 14.0F)
                        - AdHelper.dpToPx(popup.activity, 65.0F);
            }
            // 51 = Gravity.TOP | Gravity.LEFT
            popup.showAtLocation(popup.activity.getWindow().getDecorView(), 51, popup.posX, popup.posY);
            controller.viewA = this.container;
            controller.currentAd = ad;
            AdState adState = controller.adState;
            if (adState != null) {
                adState.store(positionId, adTitle, adDescription, offsetX, offsetY);
            }
            String label = ad.getDspName() + AdHelper.xorDecode(new byte[]{},
                    new byte[]{}) + ad.getWeight();
            ad.showAd(new AdEventRouter(new AdListenerAdapter(this, label)));
            return;
        }
        controller.showAdDelayed(callback, 3);
        controller.reportAdEvent(activity, placementId, adTitle, adDescription,
                AdHelper.xorDecode(new byte[]{}, new byte[]{}), slotId, 3, "");
    }

    public final void release(boolean closed) {
        AdContainerView view = container;
        if (view != null) {
            AdContextHolder.detachView(view);
        }
        controller.destroyTemplates();
        if (closed) {
            controller.clearHolder();
        }
    }

    @Override
    public final void onAdResult(LoadedAd ad) {
        List ads = ad.templates;
        release(true);
        boolean enableA = controller.checkFrequency(91, controller.adUnitA, true);
        boolean doReport = controller.checkFrequency(91, controller.adUnitB, true);
        int reportTag = controller.isTemplateEnabled() && doReport ? 91 : -1;
        int reportTag2 = !controller.isTemplateEnabled() || !enableA ? -1 : 91;
        FrameLayout frame = ad.container;
        View contentView = AdConstants.attachBannerView(frame, frame, 17, reportTag, reportTag2);
        AdContainerView container2 = new AdContainerView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adSlotType, adSlotType);
        params.gravity = 17;
        container2.addView(contentView, params);
        container = container2;
        onTemplateAdLoaded(ads);
    }

}
