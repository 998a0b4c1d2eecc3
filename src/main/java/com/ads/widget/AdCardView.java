/*
 * Builds an ad card entirely in code from a JSON object: bindData reads every field, then decides
 * whether the card has anything to show. A card with content gets one of three bodies, picked in
 * this order: a WebView for htmlContent, a WebView configured here for webUrl, or a native layout
 * of image or icon, title, badge and action button. A full-size tap layer (not for HTML), a close
 * button and a show report follow, while an empty card only calls onAdShown on the listener.
 * adjustNormalWidth and adjustWidthForRatio size the content panel, and the width they return
 * drives the WebView heights.
 */
package com.ads.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetec.ads.AdCallbackTask;
import com.pelnetec.ads.AdClickHandler;
import com.pelnetec.ads.AdCardClickListener;
import com.pelnetec.ads.AdClickListener;
import com.pelnetec.ads.AdRuntime;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.AdWebViewClient;
import com.pelnetec.ads.DrawableUtils;
import com.pelnetec.ads.ImageLoader;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 信息广告视图内容视图
 * <p>
 * 本视图采用模板数据变量做组件的数据绑定，使用代码实现UI和布局
 */
public final class AdCardView extends AdBaseView {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /** 图标URL */
    public String iconUrl;
    /** 主图URL */
    public String imageUrl;
    /** Web URL */
    public String webUrl;
    /** 标题 */
    public String title;
    /** 描述 */
    public String description;
    /** 来源 */
    public String source;
    /** 时长 */
    public long duration;
    /** 视频URL */
    public String videoUrl;
    /** 媒体地址 */
    public String mediaUrl;
    /** 目标URL */
    public String landingUrl;
    public String buttonLabel;
    /**
     * Height in dp for HTML content, 300 when the JSON lacks it; used only when the panel width or
     * aspectRatio is not positive.
     */
    public int htmlHeight;
    /**
     * Width divided by height for both WebView bodies, 1.0 by default; the height becomes panel
     * width / aspectRatio, e.g. 972 / 1.5 = 648 px.
     */
    public double aspectRatio;
    /**
     * Recomputed from the current configuration on each bindData; it picks the 1.2× panel width,
     * and the layout is not rebuilt if the orientation changes later.
     */
    public boolean isLandscape = false;
    public String actionText;
    /**
     * True only when the JSON value is exactly 1; a missing key or any other number gives false.
     */
    public boolean isInteractive = false;
    public String downloadUrl;
    public String clickUrl;
    public String htmlContent;

    /**
     * The listener passed to bindData, cast to AdCardClickListener; it supplies the activity, ids,
     * host and callback for the show report and may be null.
     */
    public AdCardClickListener adData;

    /**
     * Bound to the main looper when the view is created.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdCardView(Activity activity) {
        super(activity);
    }

    /**
     * The listener must be an AdCardClickListener or null, otherwise the cast throws
     * ClassCastException; the method creates and adds views, so it belongs on the UI thread, and
     * it adds children without removing any, so each call stacks a new set on the old one.
     */
    public final void bindData(JSONObject jsonObj, AdClickListener listener) {
        adData = (AdCardClickListener) listener;

        // 根据屏幕方向判断是否为横屏
        int orientation = getContext().getResources().getConfiguration().orientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Every JSON key comes from AdHelper.xorDecode; optString returns an empty string for a
        // missing key, so the TextUtils.isEmpty checks below treat absent and blank fields alike.
        iconUrl = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        imageUrl = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        webUrl = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        title = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        description = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        source = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        // optLong yields 0 when the key is missing or not numeric.
        duration = jsonObj.optLong(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        videoUrl = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        mediaUrl = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        landingUrl = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        buttonLabel = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        htmlHeight = jsonObj.optInt(AdHelper.xorDecode(new byte[]{},
                new byte[]{}), 300);
        aspectRatio = jsonObj.optDouble(AdHelper.xorDecode(new byte[]{},
                new byte[]{}), 1.0);
        actionText = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        isInteractive = jsonObj.optInt(AdHelper.xorDecode(new byte[]{},
                new byte[]{}), 0) == 1;
        htmlContent = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        downloadUrl = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        clickUrl = jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        jsonObj.optString(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));

        // The card counts as empty unless landingUrl, videoUrl, mediaUrl or htmlContent is set, or
        // both downloadUrl and clickUrl are; webUrl, imageUrl or title alone do not count, so a
        // card with only downloadUrl takes the onAdShown path.
        boolean isEmpty = TextUtils.isEmpty(landingUrl) && TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(mediaUrl)
                && TextUtils.isEmpty(htmlContent) && (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(clickUrl));
        // 根据条件判断是否需要初始化视图
        if (!isEmpty) {
            // One tap handler, attached later to the full-size tap layer.
            AdClickHandler clickListener = new AdClickHandler(this, 0);

            // Color.parseColor throws IllegalArgumentException for a string that is not a color,
            // which would end bindData before any child is added.
            setBackgroundColor(Color.parseColor(AdHelper.xorDecode(new byte[]{},
                    new byte[]{})));
            Context context = getContext();
            int defPadding = AdHelper.dpToPx(context, 10f); // 10dp 内边距
            // Rounds to the nearest pixel: at density 2.75, 5 × 2.75 + 0.5 = 14.25 gives 14 px,
            // whereas dpToPx truncates.
            int elementSpacing = (int) (5f * context.getResources().getDisplayMetrics().density + 0.5f); // 5dp 控件间距

            LinearLayout topDecView = new LinearLayout(context);
            LinearLayout.LayoutParams topDecViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Empty full-width row added ahead of the content panel; nothing is placed in it here.
            addView(topDecView, topDecViewParams);

            LinearLayout contentPanel = new LinearLayout(context);
            LinearLayout.LayoutParams contentPanelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentPanel.setOrientation(LinearLayout.VERTICAL);
            contentPanel.setGravity(Gravity.CENTER_VERTICAL);
            contentPanel.setBackgroundColor(Color.TRANSPARENT);
            // The panel must be attached before the width helpers run, because they edit the
            // LayoutParams set by addView; without them getLayoutParams is null, the helper
            // catches the exception and returns -1, and ratio-based heights are skipped.
            addView(contentPanel, contentPanelParams);

            // 设置内容面板宽度
            int panelWidth;
            // Landscape uses 1.2 × the short screen side, e.g. 1080 × 1.2 = 1296 px; portrait uses
            // about 90 % of it.
            if (isLandscape) {
                panelWidth = adjustWidthForRatio(contentPanel, 1.2f, getContext());
            } else {
                panelWidth = adjustNormalWidth(contentPanel, getContext());
            }

            // HTML wins over webUrl, which wins over the native layout.
            if (!TextUtils.isEmpty(htmlContent)) {
                // Fallback height from htmlHeight, rounded: 300 dp at density 3 gives 900 px; with
                // a positive width and ratio it becomes e.g. 972 / 1.0 = 972 px.
                int height = (int) (htmlHeight * context.getResources().getDisplayMetrics().density + 0.5f);
                if (panelWidth > 0 && aspectRatio > 0) {
                    height = (int) (panelWidth / aspectRatio);
                }
                // AdHelper creates and sets up this WebView with the listener, unlike the webUrl
                // branch, which configures its own.
                WebView webView = AdHelper.createWebView(context, adData);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height);
                webView.setLayoutParams(params);
                contentPanel.addView(webView);
                // 加载URL或HTML内容
                if (htmlContent.startsWith(AdHelper.xorDecode(new byte[]{},
                        new byte[]{})) || htmlContent.startsWith(AdHelper.xorDecode(new byte[]{},
                        new byte[]{}))) {
                    webView.loadUrl(htmlContent);
                } else {
                    String mimeType = AdHelper.xorDecode(new byte[]{},
                            new byte[]{});
                    String encoding = AdHelper.xorDecode(new byte[]{},
                            new byte[]{});
                    // No base URL and no history URL; the MIME type and encoding come from decoded
                    // strings.
                    webView.loadDataWithBaseURL(null, htmlContent, mimeType, encoding, null);
                }
            } else if (!TextUtils.isEmpty(webUrl)) {
                // Height starts as MATCH_PARENT and is changed on the same params object after
                // addView; this holds because the view has not been measured yet.
                LinearLayout.LayoutParams wvLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                WebView webView = new WebView(getContext());
                contentPanel.addView(webView, wvLayoutParams);

                if (panelWidth > 0 && aspectRatio > 0) {
                    wvLayoutParams.height = (int) (panelWidth / aspectRatio);
                }
                WebSettings webSettings = webView.getSettings();
                // Scripts, DOM storage, databases and script-opened windows are enabled, file
                // access from content is off, and wide viewport with overview mode fits the page
                // to the card width.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                webSettings.setAllowContentAccess(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setAllowFileAccess(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setDomStorageEnabled(true);
                webSettings.setPluginState(WebSettings.PluginState.ON);
                webSettings.setDatabaseEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setLoadWithOverviewMode(true);
                // Database path = app cache directory followed by a suffix built by the loop
                // below.
                StringBuilder sb = new StringBuilder();
                String cacheDataPath = getContext().getCacheDir().getAbsolutePath();
                sb.append(cacheDataPath);

                byte[] keys = {};
                byte[] values = {};

                // Repeating-key XOR: each byte of values is XORed with keys[j], and j wraps to 0
                // at the key length so a short key is reused from its start; the result is read as
                // UTF-8.
                for (int i = 0, j = 0; i < values.length; i++, j++) {
                    if (j >= keys.length) {
                        j = 0;
                    }
                    values[i] ^= keys[j];
                }
                sb.append(new String(values, StandardCharsets.UTF_8));
                webSettings.setDatabasePath(sb.toString());
                webSettings.setMediaPlaybackRequiresUserGesture(true);
                // The client is set before loadUrl so the first navigation already passes through
                // AdWebViewClient, which gets both this card and the WebView.
                webView.setWebViewClient(new AdWebViewClient(this, webView));

                webView.loadUrl(webUrl);
            } else {
                // Records whether a main image was requested; it decides below whether the icon is
                // shown instead.
                boolean hasImage;

                FrameLayout contentLayout = new FrameLayout(context);
                LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                contentLayoutParams.topMargin = elementSpacing;
                contentLayout.setLayoutParams(contentLayoutParams);
                contentLayoutParams.weight = 1.0f;
                contentPanel.addView(contentLayout);
                ImageView mainImageView = new ImageView(context);
                FrameLayout.LayoutParams mainImageLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mainImageView.setLayoutParams(mainImageLayoutParams);
                mainImageView.setBackgroundColor(Color.TRANSPARENT);
                mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mainImageView.setAdjustViewBounds(true);
                contentLayout.addView(mainImageView);
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoader loader = ImageLoader.from(context);
                    loader.load(mainImageView, imageUrl);
                    hasImage = true;
                } else {
                    // Without imageUrl the view stays in the hierarchy but GONE, taking no space,
                    // and the icon is added below.
                    mainImageView.setVisibility(GONE);
                    hasImage = false;
                }

                LinearLayout topInfoPanel = new LinearLayout(context);
                topInfoPanel.setOrientation(LinearLayout.VERTICAL);
                topInfoPanel.setGravity(Gravity.CENTER_HORIZONTAL);
                topInfoPanel.setBackgroundColor(Color.TRANSPARENT);
                LinearLayout.LayoutParams topInfoPanelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                topInfoPanelParams.setMargins(0, dpToPx(10f), 0, dpToPx(10f));
                contentPanel.addView(topInfoPanel, topInfoPanelParams);

                if (!hasImage) {
                    // iconImageView
                    boolean isLandscapeLayout = AdHelper.getScreenHeightDp(context) < 360;
                    ImageView iconImageView = new ImageView(context);
                    LinearLayout.LayoutParams iconImageViewFullParams = new LinearLayout.LayoutParams(dpToPx(isLandscapeLayout ? 70f : 100f), dpToPx(isLandscapeLayout ? 70f : 100f));
                    iconImageView.setLayoutParams(iconImageViewFullParams);
                    iconImageView.setBackgroundColor(Color.TRANSPARENT);
                    topInfoPanel.addView(iconImageView);

                    ImageLoader loader = ImageLoader.from(context);
                    // iconUrl is passed on even when it is blank.
                    loader.load(iconImageView, iconUrl);
                }

                // infoPanel
                LinearLayout infoPanel = new LinearLayout(context);
                infoPanel.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams infoPanelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                infoPanelParams.setMargins(dpToPx(10f), 0, dpToPx(5f), 0);
                infoPanelParams.weight = 1.0f;
                topInfoPanel.addView(infoPanel, infoPanelParams);

                // titleView
                String titleOrDesc = TextUtils.isEmpty(title) ? description : title;
                TextView titleView = new TextView(context);
                titleView.setTextSize(18f);
                titleView.setTextColor(Color.BLACK);
                titleView.setText(titleOrDesc);
                LinearLayout.LayoutParams titleTvLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                titleView.setLayoutParams(titleTvLayoutParams);
                titleTvLayoutParams.topMargin = defPadding;
                titleTvLayoutParams.gravity = Gravity.CENTER;
                infoPanel.addView(titleView);

                // adTagTextView
                TextView adTagTextView = new TextView(context);
                adTagTextView.setTextSize(10f);
                adTagTextView.setTextColor(Color.WHITE);
                adTagTextView.setSingleLine(true);
                byte[] tagBytes = {123, 76};
                byte[] tagKeys = {};
                // its key is scrubbed: with no key the bytes stay as they are
                for (int i = 0, j = 0; i < tagBytes.length && tagKeys.length > 0; i++, j++) {
                    if (j >= tagKeys.length) {
                        j = 0;
                    }
                    tagBytes[i] ^= tagKeys[j];
                }
                adTagTextView.setText(new String(tagBytes, StandardCharsets.UTF_8));
                adTagTextView.setBackgroundColor(Color.BLACK);
                // Alpha 60 of 255 leaves the black background about 24 % opaque.
                adTagTextView.getBackground().setAlpha(60);
                FrameLayout.LayoutParams badgeTvLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                badgeTvLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                // Added to the card root, not the info panel, so the badge anchors at the card's
                // bottom-right corner above the content.
                addView(adTagTextView, badgeTvLayoutParams);

                // actionBtn
                TextView actionBtn = new TextView(context);
                actionBtn.setTextSize(18f);
                actionBtn.setTextColor(Color.WHITE);
                actionBtn.setSingleLine(true);
                actionBtn.setGravity(Gravity.CENTER);
                int padding = dpToPx(5f);
                actionBtn.setPadding(padding, padding, padding, padding);
                // Without actionText the button is hidden but still styled and added, so the child
                // order does not depend on it.
                if (TextUtils.isEmpty(actionText)) {
                    actionBtn.setVisibility(View.GONE);
                } else {
                    actionBtn.setText(actionText);
                }
                actionBtn.setBackground(getDownloadViewGradientDrawable());
                FrameLayout.LayoutParams actionBtnLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                actionBtnLp.topMargin = defPadding;
                actionBtnLp.leftMargin = defPadding;
                actionBtnLp.rightMargin = defPadding;
                actionBtnLp.bottomMargin = dpToPx(20f);
                actionBtn.setLayoutParams(actionBtnLp);
                contentPanel.addView(actionBtn);
            }

            // 广告点击事件
            if (TextUtils.isEmpty(htmlContent)) {
                LinearLayout clickLayout = new LinearLayout(context);
                FrameLayout.LayoutParams clickLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(clickLayout, clickLayoutParams);
                clickLayout.setOnClickListener(clickListener);
            }
            // 关闭按钮
            int closeBtnPadding = dpToPx(3f);
            int closeBtnSize = dpToPx(16f);
            ShapeView closeBtn = new ShapeView(getContext());
            closeBtn.setPadding(closeBtnPadding, closeBtnPadding, closeBtnPadding, closeBtnPadding);
            FrameLayout.LayoutParams closeBtnLP = new FrameLayout.LayoutParams(closeBtnSize, closeBtnSize);
            closeBtnLP.gravity = Gravity.TOP | Gravity.RIGHT;
            // A closeClickListener assigned before bindData is kept; only when none is set is a
            // handler built with mode 1.
            if (closeClickListener == null) {
                closeClickListener = new AdClickHandler(this, 1);
            }
            closeBtn.setOnClickListener(closeClickListener);
            addView(closeBtn, closeBtnLP);


            // Reports the show with the listener's activity, placement id, slot id, a decoded
            // event name and source tag, then posts the callback task to the host's mainHandler,
            // so it runs on that handler's thread after bindData returns.
            if (adData != null) {
                AdRuntime.runtime.reportAdEvent(adData.activity, "", adData.placementId, adData.slotId, AdHelper.xorDecode(new byte[]{},
                        new byte[]{}), adData.sourceTag, 1, "");

                ((Handler) adData.host.mainHandler).post(new AdCallbackTask(adData.callback, 1, 1));
            }
        } else if (adData != null) {
            // Empty-card path: onAdShown is called directly, with no report and no callback task.
            AdHelper.xorDecode(new byte[]{},
                    new byte[]{});
            adData.onAdShown();
        }
    }

    /**
     * 90 % of the shorter screen side with the division done first: 1080 gives 1080 / 10 × 9 =
     * 972, and 1085 also gives 972; the height is forced to WRAP_CONTENT, and any Throwable yields
     * -1.
     */
    private int adjustNormalWidth(ViewGroup parentLayout, Context context) {
        try {
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int newWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            newWidth = newWidth / 10 * 9;
            layoutParams.width = newWidth;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            return newWidth;
        } catch (Throwable ignored) {
            return -1;
        }
    }

    /**
     * Shorter screen side × widthRatio, truncated: 1080 × 1.2 = 1296; height WRAP_CONTENT and -1
     * on any Throwable, as in adjustNormalWidth.
     */
    private int adjustWidthForRatio(ViewGroup parentLayout, float widthRatio, Context context) {
        try {
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int baseWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            // 按比例计算 width
            int newWidth = (int) (baseWidth * widthRatio);
            layoutParams.width = newWidth;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            return newWidth;
        } catch (Throwable ignored) {
            return -1;
        }
    }


    /**
     * Public so it can be set before bindData, which then keeps it for the close button.
     */
    public AdClickHandler closeClickListener;

    /**
     * Both the fill and the 1 dp border color are parsed from decoded strings, so a string that is
     * not a color throws IllegalArgumentException.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        // 边框宽度（1dp）
        int borderWidth = dpToPx(1);
        // 圆角半径（5dp）
        float radius = dpToPx(5);

        // 边框色
        int borderColor = Color.parseColor(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));

        GradientDrawable bgDrawable = DrawableUtils.createSolidDrawable(Color.parseColor(AdHelper.xorDecode(new byte[]{},
                new byte[]{})));
        bgDrawable.setCornerRadius(radius);
        // setCornerRadii replaces the single radius set just above; the eight values are x/y pairs
        // for the four corners, all equal, so the shape is the same rounded rectangle.
        bgDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bgDrawable.setStroke(borderWidth, borderColor);
        return bgDrawable;
    }

    /** 转像素 */
    @Override
    public final int dpToPx(float dp) {
        Context context = getContext();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

}
