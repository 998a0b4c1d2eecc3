package com.ads.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetec.ads.AdActionTask;
import com.pelnetec.ads.AdEventRouter;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.AdContextHolder;
import com.pelnetec.ads.AdRuntime;
import com.pelnetec.ads.ClickActionListener;
import com.pelnetec.ads.DrawableUtils;
import com.pelnetec.ads.IdleTask;
import com.pelnetec.ads.ImageLoader;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;

public final class BannerAdController extends FrameLayout {
    public MMFeedAd feedAd;
    public AdEventRouter eventListener;
    public AdEventRouter adListener;


    public boolean isLandscape = false;
    public final int maxStars;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AdActionTask dismissTask = new AdActionTask(this);
    public ObjectAnimator pulseAnimator;
    public FrameLayout contentContainer;

    public BannerAdController(Context context) {
        super(context);
        this.maxStars = 5;
    }

    private GradientDrawable getCloseViewGradientDrawable() {

        int strokeWidthPx = dpToPx(1);
        int cornerRadiusPx = dpToPx(10);
        int solidColor = Color.GRAY;
        int strokeColor = Color.GRAY;

        GradientDrawable drawable = DrawableUtils.createSolidDrawable(solidColor);

        drawable.setCornerRadius(cornerRadiusPx);

        drawable.setCornerRadii(new float[]{
                cornerRadiusPx, cornerRadiusPx, // 左上
                cornerRadiusPx, cornerRadiusPx, // 右上
                cornerRadiusPx, cornerRadiusPx, // 右下
                cornerRadiusPx, cornerRadiusPx  // 左下
        });

        drawable.setStroke(strokeWidthPx, strokeColor);

        return drawable;
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidthPx = dpToPx(1);
        int cornerRadiusPx = dpToPx(20);

        int strokeColorInt = Color.parseColor(AdHelper.decode(new byte[]{},
                new byte[]{}));
        int solidColorInt = Color.parseColor(AdHelper.decode(new byte[]{},
                new byte[]{}));

        GradientDrawable drawable = DrawableUtils.createSolidDrawable(solidColorInt);

        drawable.setCornerRadius(cornerRadiusPx);
        drawable.setCornerRadii(new float[]{
                cornerRadiusPx, cornerRadiusPx, // 左上
                cornerRadiusPx, cornerRadiusPx, // 右上
                cornerRadiusPx, cornerRadiusPx, // 右下
                cornerRadiusPx, cornerRadiusPx  // 左下
        });
        drawable.setStroke(strokeWidthPx, strokeColorInt);

        return drawable;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isLandscape && pulseAnimator != null) {
            pulseAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        mainHandler.removeCallbacks(dismissTask);
    }

    public final void bindAd(MMFeedAd feedAd, AdEventRouter eventListener, AdEventRouter adListener) {
        this.feedAd = feedAd;
        this.eventListener = eventListener;
        this.adListener = adListener;

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isLandscape = true;
        } else {
            this.isLandscape = false;
        }

        setBackgroundColor(0xFFFFFFFF);
        Context context = getContext();
        int padding = AdHelper.dp2px(context, 10.0F);

        int btnMargin = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);

        contentContainer = new FrameLayout(context);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentContainer, rootParams);

        LinearLayout verticalLayout = new LinearLayout(context);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setBackgroundColor(0xFFFFFFFF);

        LayoutParams verticalParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        verticalParams.width = context.getResources().getDisplayMetrics().widthPixels;
        verticalParams.height = AdHelper.getScreenRealHeight(context);
        contentContainer.addView(verticalLayout, verticalParams);

        final FrameLayout mediaContainer = new FrameLayout(getContext());
        mediaContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        verticalLayout.addView(mediaContainer);
        final ImageView adImage = new ImageView(context);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adImage.setLayoutParams(imgParams);
        adImage.setBackgroundColor(0x00000000);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage.setAdjustViewBounds(true);
        mediaContainer.addView(adImage);

        // Pattern type 5: video ad
        if (5 == feedAd.getPatternType()) {
            View videoView = feedAd.getVideoView(context);
            videoView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            mediaContainer.addView(videoView);
            adImage.setVisibility(View.GONE);
        } else {
            adImage.setVisibility(View.VISIBLE);
            if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
                MMAdImage image = feedAd.getImageList().get(0);
                ImageLoader.getInstance(context).loadImage(adImage, image.getUrl());
            } else if (feedAd.getIcon() != null) {
                MMAdImage icon = feedAd.getIcon();
                ImageLoader.getInstance(context).loadImage(adImage, icon.getUrl());
            }
        }

        ArrayList<View> adClickViews = new ArrayList<View>();
        adClickViews.add(this);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(0, dpToPx(30), 0, 0);
        verticalLayout.addView(contentLayout, layoutParams);

        int screenHeightDp = AdHelper.getScreenHeightDp(context);
        boolean usesCompactSizing = screenHeightDp < 320;

        int iconPixelSize = dpToPx((usesCompactSizing ? 60f : 80f));
        ImageView iconImage = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconPixelSize, iconPixelSize);
        iconImage.setLayoutParams(iconParams);
        iconImage.setBackgroundColor(0x00000000);
        contentLayout.addView(iconImage);

        MMAdImage icon = feedAd.getIcon();
        if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
            ImageLoader.getInstance(context).loadImage(iconImage, icon.getUrl());
        } else {
            iconImage.setVisibility(View.GONE);
        }


        //创建主标题 && 星级评分
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tlp.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        tlp.weight = 1;
        contentLayout.addView(titleLayout, tlp);

        String title = feedAd.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = feedAd.getDescription();
        }
        TextView titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setTextColor(0xFF000000);
        titleText.setText(title);
        LinearLayout.LayoutParams tilteTextParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText.setLayoutParams(tilteTextParams);

        tilteTextParams.topMargin = padding;
        tilteTextParams.gravity = Gravity.CENTER;
        titleLayout.addView(titleText);



        //底部标识品牌信息
        feedAd.getBrand();
        TextView brandText = new TextView(context);
        brandText.setTextSize(10);
        brandText.setTextColor(0xFFFFFFFF);
        brandText.setSingleLine(true);
        brandText.setText(AdHelper.decode(new byte[]{},
                new byte[]{}));
        brandText.setBackgroundColor(0xFF000000);
        brandText.getBackground().setAlpha(60);
        FrameLayout.LayoutParams brandLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        brandLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(brandText, brandLayoutParams);

        int stars = this.maxStars;
        LinearLayout starAndDescriptionContainer = new LinearLayout(context);
        starAndDescriptionContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout starContainer = new LinearLayout(context);
        starContainer.setOrientation(LinearLayout.HORIZONTAL);
        TextView descriptionText = new TextView(context);
        String descriptionStr = AdHelper.decode(new byte[]{},
                new byte[]{});
        descriptionText.setText(descriptionStr);
        descriptionText.setTextColor(0xFFFF9933);
        descriptionText.setTextSize(20f);
        descriptionText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        descriptionText.setLayoutParams(dlp);
        dlp.gravity = Gravity.CENTER_VERTICAL;
        starAndDescriptionContainer.addView(descriptionText);
        starAndDescriptionContainer.addView(starContainer);
        int starSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);

        for (int i = 0; i < maxStars; i++) {
            final PolygonToggleView star = new PolygonToggleView(context);
            star.setIndex(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(starSize, starSize);
            star.setLayoutParams(lp);
            if (i < stars) {
                star.filled = true;
                star.invalidate();
            } else {
                star.setNoChooseFill(false);
            }
            starContainer.addView(star);
        }

        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        starParams.gravity = Gravity.CENTER;
        if (isLandscape) {
            starParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            contentLayout.addView(starAndDescriptionContainer, starParams);
        } else {
            starParams.topMargin = padding;
            verticalLayout.addView(starAndDescriptionContainer, starParams);
        }
        TextView ctaText = new TextView(context);
        ctaText.setTextSize(18);
        ctaText.setTextColor(0xFFFFFFFF);
        ctaText.setSingleLine(true);
        ctaText.setGravity(Gravity.CENTER);
        ctaText.setTypeface(Typeface.DEFAULT_BOLD);

        int btnPadding = dpToPx(10);
        ctaText.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        String ctaTxt = feedAd.getCTAText();
        if (TextUtils.isEmpty(ctaTxt)) {
            ctaText.setVisibility(GONE);
        } else {
            ctaText.setText(ctaTxt);
        }
        ctaText.setBackground(getDownloadViewGradientDrawable());
        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clp.topMargin = padding;
        clp.leftMargin = btnMargin;
        clp.rightMargin = btnMargin;
        clp.bottomMargin = dpToPx(60);
        ctaText.setLayoutParams(clp);
        verticalLayout.addView(ctaText);

        pulseAnimator = AdHelper.createWobbleAnimator(ctaText);

        pulseAnimator.setRepeatCount(10);

        if (isLandscape) {
            contentLayout.setVisibility(View.GONE);
            ctaText.setVisibility(View.GONE);
        }

        ArrayList<View> clickViews = new ArrayList<View>();
        clickViews.add(ctaText);

        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(0, 0);
        IdleTask videoListener = new IdleTask(5);
        feedAd.registerView(
                context,
                this,
                contentContainer,
                adClickViews,
                clickViews,
                logoParams,
                eventListener,
                videoListener
        );

        ViewGroup rootContainer = contentContainer;
        int paddingVerticalPx = dpToPx(2);
        int paddingHorizontalPx = dpToPx(5);
        int countdownTextSize = 12;

        TextView countdownView = new TextView(getContext());
        countdownView.setText(AdHelper.decode(new byte[]{},
                new byte[]{}));
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(countdownTextSize);
        countdownView.setBackground(getCloseViewGradientDrawable());
        countdownView.setPadding(paddingHorizontalPx, paddingVerticalPx, paddingHorizontalPx, paddingVerticalPx);
        FrameLayout.LayoutParams countdownParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countdownParams.gravity = Gravity.TOP | Gravity.RIGHT;
        int margin = dpToPx(7);
        countdownParams.rightMargin = margin;
        int topMargin = AdHelper.getStatusBarHeight(getContext()) + margin;
        countdownParams.topMargin = topMargin;

        AdContextHolder manager = AdRuntime.runtime;
        // The close view only gets a click handler unless the manager reports switch 10 as on
        if (!manager.isReady() || !manager.isEnabled(10, manager.config, true)) {
            countdownView.setOnClickListener(new ClickActionListener(this));
        }
        rootContainer.addView(countdownView, countdownParams);
        mainHandler.postDelayed(this.dismissTask, 5000L);
    }

    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
