/*
 * Loads a feed ad for one activity and, on success, shows it in a draggable floating window whose
 * state lives on the shared AdContextHolder owner. The mediation SDK calls onFeedAdLoadError or
 * onFeedAdLoaded. Both report to the callback and to owner.reportAdEvent, using code 3 on failure.
 * On success the first ad fills title, adId and positionId, and any previous window, container and
 * ad are released. The new window, ad and container are then stored in the owner's adPool, feedAdA
 * and listenerA, so that releaseAd can tear them down later.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.android.gs.mi.AdCallback;
import com.ads.widget.DragFrameLayout;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;
import java.util.Objects;

// 广告加载管理
public final class ActivityAdController extends AdLoaderBase {

    public final int layoutType;
    public final AdCallback callback;
    public final int height;
    public boolean hasShown;
    public String adId;
    public boolean isLoaded;
    public String title;
    public boolean isDestroyed;
    public boolean isExpanded;
    public boolean isAppInstalled;
    public final int width;
    public String positionId;

    public final Activity activity;
    // 关联的广告调度器
    public final AdContextHolder owner;

    public final String slotId;

    /**
     * positionId starts as the caller's adPositionId, but every successful load overwrites it.
     */
    public ActivityAdController(AdContextHolder owner, String adPositionId, AdCallback callback, Activity activity, String slotId, int width, int height, int layoutType) {
        super(4);
        this.isAppInstalled = false;
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.layoutType = layoutType;
        this.positionId = adPositionId;
        this.isExpanded = false;
        this.hasShown = false;
        this.isLoaded = false;
        this.isDestroyed = false;
    }

    @Override
    public final void onFeedAdLoadError(MMAdError mmAdError) {
        // A null error still yields a non-null empty code for the callback.
        String string = "";
        if (mmAdError != null) {
            string = mmAdError.externalErrorCode;
        }
        AdHelper.postStringResult(this.callback, string, 3, this.owner.mainHandler);
        this.owner.reportAdEvent(this.activity, this.placementId, "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), this.slotId, 3, AdHelper.formatError(mmAdError, ""));
    }

    @Override
    public final void onFeedAdLoaded(List<MMFeedAd> mmAdBGeds) {
        // Only the first ad in the list is used, and a null or empty list counts as no ad.
        MMFeedAd item = mmAdBGeds != null && mmAdBGeds.size() > 0 ? mmAdBGeds.get(0) : null;
        // A missing ad, or an expired one when the owner has expiry checks on, takes the failure
        // path with code 3. It returns before releaseAd, so any window already showing stays up.
        if (item == null || (this.owner.checkExpiry && item.isExpired())) {
            this.owner.showAdDelayed(this.callback, 3);
            this.owner.reportAdEvent(this.activity, this.placementId, this.title, this.adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), this.slotId, 3, "");
            return;
        }
        // positionId falls back to placementId. It uses the ad config's adPositionId only when the
        // owner's isBannerShown flag is set and a config exists.
        this.positionId = this.placementId;
        if (this.owner.isBannerShown && item.getConfig() != null) {
            this.positionId = item.getConfig().adPositionId;
        }
        Object adInfo = ReflectiveAdBridge.getFeedAdInfo(item);
        if (adInfo != null) {
            this.title = ReflectiveAdBridge.getAdName(adInfo);
            this.adId = ReflectiveAdBridge.toText(adInfo);
            // adId is checked as a package name, so isAppInstalled reflects whether that app is on
            // the device.
            this.isAppInstalled = AppUtils2.isPackageInstalled(this.activity, this.adId);
            if (this.owner.isFeedEnabled() && this.owner.checkFrequency(9, this.owner.frequencyKey, true)) {
                AdContextHolder.saveAdObject(this.owner, adInfo);
            }
        }
        String log_h = item.getDspName() + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + item.getWeight();
        int interactionType = item.getInteractionType();
        // A title from the reflective ad info wins, including one left from an earlier load. The
        // ad's own title fills the field only while it is empty.
        if (TextUtils.isEmpty(this.title)) {
            this.title = item.getTitle();
        }

        // Releasing first keeps the owner holding at most one window, container and feed ad at a
        // time.
        this.releaseAd(true);
        DragFrameLayout nativeAdContainer = new DragFrameLayout(this.activity);
        nativeAdContainer.bind(item, new AdEventRouter(new NativeAdListener(this, log_h, interactionType)), new ClickActionListener(this));
        this.owner.feedAdA = item;
        this.owner.adPool = new FloatingWindow(this.activity, this.height, this.layoutType, 1);
        FloatingWindow floatDialog = this.owner.adPool;
        floatDialog.contentView = nativeAdContainer;
        nativeAdContainer.setDragListener(floatDialog.dragListener);
        floatDialog.setContentView((DragFrameLayout) floatDialog.contentView);
        // Default position: right side, a quarter down the visible area
        if (floatDialog.posX < 0 || floatDialog.posY < 0) {
            Rect rect = new Rect();
            floatDialog.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int visibleWidth = rect.width();
            int visibleHeight = rect.height();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            floatDialog.activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // If the visible frame reports no size, the real screen size is used instead.
            if (visibleWidth <= 0) {
                visibleWidth = screenWidth;
            }
            floatDialog.posY = (visibleHeight <= 0 ? screenHeight : visibleHeight) / 4;
            // Example with a 1080x2160 visible frame: posY = 2160 / 4 = 540. If dpToPx scales by a
            // density of 3, posX = 1080 − 42 − 195 = 843.
            floatDialog.posX = (visibleWidth - AdHelper.dpToPx(floatDialog.activity, 14.0f)) - AdHelper.dpToPx(floatDialog.activity, 65.0f);
        }
        floatDialog.showAtLocation(floatDialog.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, floatDialog.posX, floatDialog.posY);
        // Keeping the container on the owner lets releaseAd remove it from its parent later.
        this.owner.listenerA = nativeAdContainer;
    }

    /**
     * Dismisses the window and removes the container, and destroys the feed ad too when z is true.
     * Each part swallows its own errors, so a failure in the first still lets the destroy run.
     */
    public final void releaseAd(boolean z) {
        AdContextHolder adManager = this.owner;
        Objects.requireNonNull(adManager);
        try {
            if (adManager.adPool != null) {
                adManager.adPool.dismissWindow();
                adManager.adPool = null;
            }
            if (adManager.listenerA != null) {
                AdContextHolder.removeView(adManager.listenerA);
                adManager.listenerA = null;
            }
        } catch (Throwable ignored) {
        }
        if (z) {
            AdContextHolder adManager2 = this.owner;
            Objects.requireNonNull(adManager2);
            try {
                if (adManager2.feedAdA != null) {
                    adManager2.feedAdA.destroy();
                    adManager2.feedAdA = null;
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
