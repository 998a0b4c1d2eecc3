package com.pelnetec.ist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.widget.DragFrameLayout;
import com.ads.widget.ShapeView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.pelnetec.ads.*;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告加载控制器
 * 职责: 处理MiMo SDK原生信息流广告加载回调,包括广告展示、过滤跳过与异常处理
 */
public final class NativeAdController extends AdLoaderBase {
    
    public final Activity activity;
    public final int width;
    public final int height;
    public final AdCallback2 adSlot;
    public final int slotType;
    public final String requestTag;
    public final AdContextHolder adController;
    
    // 广告状态
    public boolean exposed;
    public boolean clicked;
    public boolean destroyed;
    public boolean closeRequested;
    
    // 广告信息
    public String title;
    public String adDescription;
    public int price = -1;
    public boolean imageLoaded = false;
    
    // 广告位ID
    public String positionId;

    /**
     * 构造原生广告控制器
     * @param slotType 广告槽位类型
     * @param width 容器宽度
     * @param height 容器高度
     * @param activity 上下文
     * @param adSlot 广告槽位回调
     * @param adController 广告管理控制器
     * @param positionId 广告位ID
     * @param requestTag 请求标识
     */
    public NativeAdController(int slotType, int width, int height, Activity activity, AdCallback2 adSlot, AdContextHolder adController, String positionId, String requestTag) {
        super(4);
        this.adController = adController;
        this.adSlot = adSlot;
        this.activity = activity;
        this.requestTag = requestTag;
        this.slotType = slotType;
        this.width = width;
        this.height = height;
        this.positionId = positionId;

        this.exposed = false;
        this.clicked = false;
        this.destroyed = false;
        this.closeRequested = false;
    }

    @Override
    public final void onFeedAdLoadError(MMAdError error) {
        adController.showFloatAd(adSlot, 3);
        adController.reportAdEvent(activity, placementId, "", "",
                AdUtils.decode(new byte[]{}, new byte[]{}), requestTag, 3,
                AdUtils.formatError(error, ""));
    }

    @Override
    public final void onFeedAdLoaded(List ads) {
        MMFeedAd mmFeedAd = null;
        
        // 提取信息流广告
        if (ads != null && ads.size() > 0) {
            mmFeedAd = (MMFeedAd) ads.get(0);
        }
        
        // 验证广告有效性
        if (mmFeedAd == null || (adController.checkExpiry && mmFeedAd.isExpired())) {
            adController.showFloatAd(adSlot, 3);
            adController.reportAdEvent(activity, placementId, title, adDescription,
                    AdUtils.decode(new byte[]{}, new byte[]{}), requestTag, 3, "");
            return;
        }
        
        // 设置广告位ID
        positionId = placementId;
        if (adController.isBannerShown && mmFeedAd.getConfig() != null) {
            positionId = mmFeedAd.getConfig().adPositionId;
        }

        // 提取广告信息
        Object nativeAdInfo = ReflectiveAdBridge.getFeedAdInfo(mmFeedAd);
        if (nativeAdInfo != null) {
            title = ReflectiveAdBridge.extractTitle(nativeAdInfo);
            adDescription = ReflectiveAdBridge.toText(nativeAdInfo);
            price = ReflectiveAdBridge.getIntValue(nativeAdInfo);
            imageLoaded = AppUtils2.isPackageInstalled(activity, adDescription);
            
            // 保存广告缓存
            if (adController.isAdEnabled() && 
                    adController.checkFrequency(9, adController.frequencyConfig, true)) {
                AdContextHolder.saveAdObject(adController, nativeAdInfo);
            }
        }

        String dspName = mmFeedAd.getDspName() + AdUtils.decode(new byte[]{}, new byte[]{}) + mmFeedAd.getWeight();
        int interactionType = mmFeedAd.getInteractionType();

        if (TextUtils.isEmpty(title)) {
            title = mmFeedAd.getTitle();
        }

        // 跳过策略检查
        if (adController.isFeatureEnabled(9)) {
            if (ActivityTracker.getInstance().foreground) {
                boolean shouldSkip = adController.shouldSkipAd(
                        activity, 9, positionId, title, adDescription,
                        AdUtils.parseLongSafe(mmFeedAd.getWeight()), price, imageLoaded);

                if (shouldSkip && adController.floatWindow != null) {
                    adController.loadFeedAdCallback(activity, placementId, adSlot, requestTag, mmFeedAd);
                    adController.reportAdEvent(activity, positionId, title, adDescription,
                            AdUtils.decode(new byte[]{}, new byte[]{}), requestTag, 3,
                            AdUtils.decode(new byte[]{}, new byte[]{}) + imageLoaded);
                    return;
                }
            }
        }

        // 复用已有浮动窗口,除非当前键的状态要求重新创建
        reuseCheck:
        {
            if (adController.isAdEnabled() && adController.cacheEnabled) {
                AdConfig keyTracker = AdRuntime.runtime.adConfig;
                if (!TextUtils.isEmpty(keyTracker.rawConfig)) {
                    if (keyTracker.weights.containsKey(keyTracker.keySixth)) {
                        int status = (Integer) keyTracker.weights.get(keyTracker.keySixth);
                        if (status == 100 || AdConfig.roll(status)) {
                            break reuseCheck;
                        }
                    }
                }
                if (adController.floatWindow != null && adController.iconFeedAd != null) {
                    adController.loadFeedAdCallback(activity, placementId, adSlot, requestTag, mmFeedAd);
                    return;
                }
            }
        }

        // 清理前一个广告
        adController.destroyTemplates();
        adController.clearPreviousAd();

        // 创建广告视图
        DragFrameLayout floatLayout = new DragFrameLayout(activity);
        final AdEventRouter eventRouter = new AdEventRouter(new NativeAdListener(this, dspName, interactionType));
        final ClickActionListener clickListener = new ClickActionListener(this);

        floatLayout.feedAd = mmFeedAd;
        floatLayout.clickListener = clickListener;
        floatLayout.adListener = eventRouter;
        floatLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, 
                FrameLayout.LayoutParams.WRAP_CONTENT, 
                Gravity.CENTER
        ));

        Context context = floatLayout.getContext();
        
        // 创建内部容器
        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        containerLayout.setGravity(Gravity.CENTER);
        containerLayout.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, 
                FrameLayout.LayoutParams.WRAP_CONTENT, 
                Gravity.CENTER
        );
        floatLayout.addView(containerLayout, containerParams);

        // 计算图标尺寸
        int iconSize = AdUtils.iconSize <= 60 ? 60 : (AdUtils.iconSize >= 150 ? 150 : AdUtils.iconSize);
        int iconSizePx = floatLayout.dpToPx(iconSize);

        // 创建广告图标
        ImageView adIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSizePx, iconSizePx);
        iconParams.gravity = Gravity.CENTER;
        adIcon.setLayoutParams(iconParams);
        adIcon.setBackgroundColor(Color.TRANSPARENT);
        containerLayout.addView(adIcon);
        adIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        // 加载广告图片
        if (floatLayout.feedAd.getImageList() != null && floatLayout.feedAd.getImageList().size() > 0) {
            MMAdImage mmAdImage = floatLayout.feedAd.getImageList().get(0);
            ImageLoader.create(context).load(adIcon, mmAdImage.getUrl());

            // 调整图标宽度
            float aspectRatio = 1.5F;
            if (mmAdImage.getWidth() > 0 && mmAdImage.getHeight() > 0) {
                aspectRatio = 1.0F * mmAdImage.getWidth() / mmAdImage.getHeight();
            }
            iconParams.width = (int) (iconSizePx * aspectRatio);
            iconParams.height = iconSizePx;
        } else {
            MMAdImage icon = floatLayout.feedAd.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                ImageLoader.create(context).load(adIcon, icon.getUrl());
            }
        }

        // 创建广告标签
        floatLayout.feedAd.getBrand();
        TextView brandLabel = new TextView(context);
        brandLabel.setTextSize(8.0F);
        brandLabel.setTextColor(Color.WHITE);
        brandLabel.setSingleLine(true);
        brandLabel.setText(AdUtils.decode(new byte[]{}, new byte[]{}));
        brandLabel.setBackgroundColor(Color.argb(80, 0, 0, 0));

        FrameLayout.LayoutParams brandParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, 
                FrameLayout.LayoutParams.WRAP_CONTENT, 
                Gravity.BOTTOM | Gravity.RIGHT
        );
        brandParams.rightMargin = floatLayout.dpToPx(3.0F);
        brandParams.bottomMargin = floatLayout.dpToPx(1.0F);
        brandLabel.setLayoutParams(brandParams);
        floatLayout.addView(brandLabel);

        // 注册广告视图
        ArrayList<View> handlerList = new ArrayList<View>();
        handlerList.add(floatLayout);
        ArrayList<View> interceptList = new ArrayList<View>();
        interceptList.add(floatLayout);

        FrameLayout.LayoutParams libraryParams = new FrameLayout.LayoutParams(0, 0);
        floatLayout.feedAd.registerView(context, floatLayout, containerLayout, handlerList, interceptList,
                libraryParams, floatLayout.adListener, new IdleTask(8));

        // 添加关闭按钮
        AdContextHolder controller = AdRuntime.runtime;
        if (controller.isAdEnabled() && !controller.compactClose) {
            int padding = floatLayout.dpToPx(3.0F);
            int buttonSizePx = floatLayout.dpToPx(11.0F);
            ShapeView shapeView = new ShapeView(floatLayout.getContext());
            shapeView.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams shapeLayoutParams = new FrameLayout.LayoutParams(buttonSizePx, buttonSizePx);
            shapeLayoutParams.topMargin = floatLayout.dpToPx(5.0F);
            shapeLayoutParams.rightMargin = floatLayout.dpToPx(5.0F);
            shapeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

            if (floatLayout.clickListener == null) {
                floatLayout.clickListener = new ViewRemover(floatLayout, 1);
            }

            if (!controller.isAdEnabled() || !controller.checkFrequency(9, controller.closeFrequency, true)) {
                shapeView.setOnClickListener(floatLayout.clickListener);
            }
            floatLayout.addView(shapeView, shapeLayoutParams);
        } else {
            int padding = floatLayout.dpToPx(4.0F);
            int buttonSizePx = floatLayout.dpToPx(16.0F);
            ShapeView shapeView = new ShapeView(floatLayout.getContext());
            shapeView.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams shapeLayoutParams = new FrameLayout.LayoutParams(buttonSizePx, buttonSizePx);
            shapeLayoutParams.topMargin = floatLayout.dpToPx(5.0F);
            shapeLayoutParams.rightMargin = floatLayout.dpToPx(5.0F);
            shapeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

            if (floatLayout.clickListener == null) {
                floatLayout.clickListener = new ViewRemover(floatLayout, 0);
            }

            shapeView.setOnClickListener(floatLayout.clickListener);
            floatLayout.addView(shapeView, shapeLayoutParams);
        }

        // 保存广告并创建浮动窗口
        adController.iconFeedAd = mmFeedAd;
        adController.floatWindow = new FloatingWindow(activity, width, height, 0);
        FloatingWindow floatWindow = adController.floatWindow;
        floatWindow.contentView = floatLayout;
        floatLayout.setDragListener(floatWindow.dragListener);
        floatWindow.setContentView(floatWindow.contentView);

        // 显示浮动窗口
        if (floatWindow.posX < 0 || floatWindow.posY < 0) {
            Rect rect = new Rect();
            floatWindow.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int width = rect.width();
            int height = rect.height();
            
            DisplayMetrics displayMetrics = new DisplayMetrics();
            floatWindow.activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            
            int centerX = width > 0 ? width : displayMetrics.widthPixels;
            int centerY = height > 0 ? height : displayMetrics.heightPixels;
            
            floatWindow.posY = centerY / 4;
            floatWindow.posX = centerX 
                    - AdUtils.dpToPx(floatWindow.activity, 14.0f) 
                    - AdUtils.dpToPx(floatWindow.activity, 65.0f);
        }
        
        floatWindow.showAtLocation(
                floatWindow.activity.getWindow().getDecorView(), 
                Gravity.LEFT | Gravity.TOP, 
                floatWindow.posX, 
                floatWindow.posY
        );
        
        adController.adView = floatLayout;
    }
}
