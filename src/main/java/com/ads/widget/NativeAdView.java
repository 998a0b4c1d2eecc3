/*
 * Builds a one-row native ad view in code, on top of the SDK's NativeAdContainer. bindAdData
 * stores the ad data and lays out an image or icon, an optional hidden video MediaView, the title
 * and description, an arrow install button and a top-right close control. It then sizes the whole
 * view to the shorter screen side and a clamped height. Heights come from the static
 * defaultHeight, which updateDefaultHeight rescales for the screen and which every instance
 * shares, so it has to be set before bindAdData. The views that react to ad clicks are collected
 * in clickableViews, and playVideo depends on the fields bindAdData sets.
 */
package com.ads.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.ClickActionListener;
import com.pelnetec.ads.DrawableUtils;
import com.pelnetec.ads.IdleTask;
import com.pelnetec.ads.ImageLoader;

import java.util.ArrayList;
import java.util.List;

// 广告容器
public final class NativeAdView extends NativeAdContainer {
    /**
     * bindAdData fills this with the row layout and the install button, and each call appends them
     * again.
     */
    public final ArrayList<View> clickableViews = new ArrayList<View>();
    public NativeUnifiedADData nativeUnifiedADData;
    public View.OnClickListener clickListener;
    public ImageView imageView;
    public MediaView mediaView;
    /**
     * Every instance shares this value; it is read through getDefaultHeightDip, which clamps it.
     */
    public static int defaultHeight = 65; // dip 广告高度
    /**
     * Holds the last adHeight applied, so passing the same value again skips the recomputation.
     */
    public static int designHeight;

    /**
     * Scales the design height by the larger screen side in dp divided by 739. A 820 dp side with
     * adHeight 65 gives 820/739*65 = 72.1, stored as 72. Non-positive heights are ignored. If the
     * screen lookup throws, adHeight is used unchanged and designHeight is not updated, so a later
     * call tries again.
     */
    public static void updateDefaultHeight(Context cxt, int adHeight) {
        if (adHeight > 0 && designHeight != adHeight) {
            try {
                int screenHeight = AdHelper.getScreenHeightDp(cxt);
                int screenWidth = AdHelper.getScreenWidthDp(cxt);
                int fitHeight = screenHeight > screenWidth ? screenHeight : screenWidth;// 取两者中的较大值
                defaultHeight = (int) (((float) fitHeight / 739) * adHeight);
                designHeight = adHeight;
            } catch (Throwable ignored) {
                defaultHeight = adHeight;
            }
        }
    }

    /**
     * For example, a defaultHeight of 45 yields 60 and 200 yields 150. Every size bindAdData
     * derives from the ad height goes through this clamp.
     */
    private int getDefaultHeightDip() {// 限制在 60 到 150 之间
        int supportSize = defaultHeight;
        if (supportSize <= 60) {
            supportSize = 60;
        }
        if (supportSize >= 150) {
            supportSize = 150;
        }
        return supportSize;
    }

    /**
     * Returns a 1 dp outlined drawable with 5 dp corners over a solid fill; both colors are parsed
     * from AdHelper.xorDecode output.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1);
        int roundRadius = dpToPx(5);
        int strokeColor = Color.parseColor(AdHelper.xorDecode(new byte[]{}
          ,new byte[]{}));
        int fillColor = Color.parseColor(AdHelper.xorDecode(new byte[]{}
          ,new byte[]{}));
        GradientDrawable gradientDrawable = DrawableUtils.createSolidDrawable(fillColor);
        gradientDrawable.setCornerRadius(roundRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    public NativeAdView(Context context) {
        super(context);
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }

    /**
     * Each call adds a fresh set of child views and clickables, so calling it twice would stack a
     * second row on the first. playVideo and getClickableViews rely on the state it leaves.
     */
    public final void bindAdData(NativeUnifiedADData data, ClickActionListener clickable) {
        nativeUnifiedADData = data;
        clickListener = clickable;
        setBackgroundColor(0xFFFFFFFF); // 整体背景颜色
        Context cxt = getContext();

        // 父布局
        LinearLayout group = new LinearLayout(cxt);
        LinearLayout.LayoutParams groupFrameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(group, groupFrameLayoutParams);

        // 布局
        LinearLayout base_linearLayout = new LinearLayout(cxt);
        base_linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        base_linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        base_linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams base_linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A 3 dp margin on every side keeps the content row off the edge of the white background.
        int contentGap = dpToPx(3);
        base_linearLayoutParams.setMargins(contentGap, contentGap, contentGap, contentGap); // 布局的边距
        addView(base_linearLayout, base_linearLayoutParams);
        // The whole row is clickable, not just the text or the button.
        clickableViews.add(base_linearLayout); // 添加可点击的view

        // 图标
        ImageView iconImageView = new ImageView(cxt);
        // Starts as a square of (height - 10) dp; this size stays when only the icon URL is
        // present.
        LinearLayout.LayoutParams iconImageViewLayoutParams = new LinearLayout.LayoutParams(dpToPx(getDefaultHeightDip() - 10), dpToPx(getDefaultHeightDip() - 10));
        iconImageView.setLayoutParams(iconImageViewLayoutParams);
        iconImageView.setBackgroundColor(Color.TRANSPARENT);
        base_linearLayout.addView(iconImageView);// 图标图标
        int adPatternType = nativeUnifiedADData.getAdPatternType();
        String imgUrl = nativeUnifiedADData.getIconUrl();
        String big_imgUrl = nativeUnifiedADData.getImgUrl();
        List<String> imgList = nativeUnifiedADData.getImgList();

        // If the main image URL is empty, the first entry of the image list is used instead. Any
        // big image wins over the icon.
        if (TextUtils.isEmpty(big_imgUrl) && imgList != null && imgList.size() > 0) {
            big_imgUrl = imgList.get(0);
        }

        if (!TextUtils.isEmpty(big_imgUrl)) {
            ImageLoader.getInstance(cxt).load(iconImageView, big_imgUrl);
            iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The big image is reshaped to a 16:9 box (height - 5) dp tall. With height 65 at
            // density 2 that is 120 px tall and 16*120/9 = 213 px wide, and FIT_XY stretches the
            // image to fill it.
            int imageHeight = dpToPx(getDefaultHeightDip() - 5);
            iconImageViewLayoutParams.width = (int) (16F * imageHeight / 9F);
            iconImageViewLayoutParams.height = imageHeight;
        } else if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance(cxt).load(iconImageView, nativeUnifiedADData.getIconUrl());
        }

        // 视频
        MediaView videoMediaView = null;
        // The video view gets the same 16:9 box but starts GONE. imageView and mediaView are
        // assigned only here, so playVideo returns early for non-video ads.
        if (adPatternType == 2) { // 视频广告
            int imageHeight = dpToPx(getDefaultHeightDip() - 5);
            videoMediaView = new MediaView(cxt);
            int videoWidth = (int) (16F * imageHeight / 9F);
            LinearLayout.LayoutParams videoLayoutParams = new LinearLayout.LayoutParams(videoWidth, imageHeight);
            videoMediaView.setBackgroundColor(Color.TRANSPARENT);
            base_linearLayout.addView(videoMediaView, videoLayoutParams);
            videoMediaView.setVisibility(GONE);
            imageView = iconImageView;
            mediaView = videoMediaView;
        }

        LinearLayout group2 = new LinearLayout(cxt);
        group2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams group2LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        base_linearLayout.addView(group2, group2LayoutParams);

        LinearLayout textContentLayout = new LinearLayout(cxt);
        textContentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textContentLayoutParams.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        // Weight 1 gives the text column whatever width the install button leaves, which pushes
        // the button to the right edge.
        textContentLayoutParams.weight = 1;
        group2.addView(textContentLayout, textContentLayoutParams);

        // 标题 和描述信息
        TextView titleView = new TextView(cxt);
        titleView.setTextSize(14);
        titleView.setTextColor(0xFF000000); // 字体颜色
        titleView.setText(nativeUnifiedADData.getTitle());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleLayoutParams);
        textContentLayout.addView(titleView);

        TextView descriptionView = new TextView(cxt);
        descriptionView.setTextSize(10);
        descriptionView.setTextColor(Color.GRAY);
        descriptionView.setText(nativeUnifiedADData.getDesc());
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionLayoutParams.topMargin = dpToPx(2);
        descriptionView.setLayoutParams(descriptionLayoutParams);
        textContentLayout.addView(descriptionView);

        // 安装App
        ArrowIconView installButton = new ArrowIconView(cxt);
        // The install button's side is half of min(height, 80) dp: height 65 gives 32 dp and
        // height 150 gives 40 dp.
        int downloadSize = getDefaultHeightDip() > 80 ? 80 : getDefaultHeightDip();
        downloadSize = downloadSize / 2;
        int computeSize = dpToPx(downloadSize);
        LinearLayout.LayoutParams installButtonLayoutParams = new LinearLayout.LayoutParams(computeSize, computeSize);
        installButtonLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL; // 居中靠右
        installButtonLayoutParams.rightMargin = dpToPx(7); // 间隔
        group2.addView(installButton, installButtonLayoutParams);
        clickableViews.add(installButton); // 添加可点击的view

        //广告关闭
        int closeAdLeftRightPadding = dpToPx(1);
        int closeAdSize = dpToPx(9);
        View buttonCloseAd = new ShapeView(getContext());
        buttonCloseAd.setPadding(closeAdLeftRightPadding, closeAdLeftRightPadding, closeAdLeftRightPadding, closeAdLeftRightPadding);
        FrameLayout.LayoutParams btnCloseAdLayoutParams = new FrameLayout.LayoutParams(closeAdSize, closeAdSize);
        btnCloseAdLayoutParams.topMargin = btnCloseAdLayoutParams.rightMargin = dpToPx(9);
        btnCloseAdLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP; // 设置按钮位置
        // If the caller gave no listener, a ClickActionListener bound to this view handles taps on
        // the close control.
        if (this.clickListener == null) {
            this.clickListener = new ClickActionListener(this);
        }
        buttonCloseAd.setOnClickListener(clickListener);
        addView(buttonCloseAd, btnCloseAdLayoutParams);

        Context context = getContext();
        try {// 广告尺寸
            // Layout params are created when the view has none yet, so the width and height below
            // have something to overwrite before the view is attached.
            ViewGroup.LayoutParams lay = getLayoutParams();
            if (lay == null) {
                lay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                setLayoutParams(lay);
            }
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int realWidth = displayMetrics.widthPixels; // 精确值
            int realHeight = displayMetrics.heightPixels;// 精确值
            // The width is the shorter screen side in pixels in either orientation, so 1080x2340
            // and 2340x1080 both give 1080. The height is the clamped ad height converted to
            // pixels. Any exception leaves the current size as it was.
            if (realWidth <= realHeight) {// 竖屏
                lay.width = realWidth;
            } else {// 横屏
                lay.width = realHeight;
            }
            lay.height = dpToPx(getDefaultHeightDip());
        } catch (Throwable ignored) {
        }
    }

    public final void playVideo() {
        // This reads nativeUnifiedADData, so bindAdData must run first. Only video ads that got a
        // MediaView go on past this check.
        if (nativeUnifiedADData.getAdPatternType() != 2 || mediaView == null) {
            return;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1); // 设置视频播放策略
        builder.setAutoPlayMuted(true); // 设置自动播放时是否静音
        builder.setDetailPageMuted(true); // 设置详情页播放时是否静音
        builder.setNeedCoverImage(true); // 设置播放前、用户点击暂停、播放错误时，是否显示自定义封面图
        builder.setNeedProgressBar(true); // 设置视频播放过程中，是否显示播放进度条
        builder.setEnableDetailPage(false); // 设置点击视频区域是否可以进入广点通的视频详情页
        builder.setEnableUserControl(false); // 设置用户是否可以操作控制条
        // The static image is hidden so the player takes its place in the row.
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        mediaView.setVisibility(VISIBLE);
        nativeUnifiedADData.bindMediaView(mediaView, builder.build(), new IdleTask(16));
    }

    /**
     * Scales by density and then truncates: 9 dp at density 2.75 is 24.75, which becomes 24 px.
     */
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

}
