/*
 * Builds a dialog-style ad card from a JSON description and reports whether it could be shown.
 * `bind` reads every field from the JSON object into the public fields. If no displayable content
 * is present it reports event code 3 and stops. Otherwise it lays out either a WebView or a native
 * image, icon, title and button panel, adds a close cross, and reports event code 1. Both reports
 * go through `AdRuntime.runtime` and through an `AdCallbackTask` posted to the handler of the
 * controller held in `adInfo.state`, so `adInfo` must be fully populated before `bind` is called.
 */
package com.ads.widget;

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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.pelnetec.ads.AdCallbackTask;
import com.pelnetec.ads.AdRuntime;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.ButtonClickListener;
import com.pelnetec.ads.ClickListener2;
import com.pelnetec.ads.DrawableUtils;
import com.pelnetec.ads.ImageLoader;
import com.pelnetec.ist.SplashAdController;

import org.json.JSONObject;

public final class AdOverlayView extends AdBaseView {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Source of the values passed to the event report and the callback post; when null, `bind`
     * still builds the views but sends no report or callback.
     */
    public SplashAdController adInfo;
    public String iconUrl;
    public String imageUrl;
    public String title;
    public String fallbackTitle;
    public String adId;
    public long delayMillis;
    public String videoUrl;
    public String subtitle;
    public String mainText;
    public String brandName;
    /**
     * Height of the WebView in dp, read with a default of 300 and converted to pixels only when
     * the WebView is created.
     */
    public int webViewHeight;
    public boolean fullScreen;
    public String contentUrl;
    public String spacing;
    public String linkUrl;
    public String clickTarget;
    /**
     * Recomputed on every `bind` from the current resource configuration, so it reflects the
     * orientation at bind time rather than at construction.
     */
    public boolean landscape;
    /**
     * Attached only to the cancel button of the native layout; the WebView layout never uses it.
     */
    public ButtonClickListener clickListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdOverlayView(Context context) {
        super(context);
        this.landscape = false;
        this.fullScreen = false;
    }

    /**
     * Rounded 5dp-corner fill with a 1dp outline, both colors parsed from decoded strings;
     * `Color.parseColor` throws IllegalArgumentException if either decoded value is not a valid
     * color.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderThick = dpToPx(1);
        int borderRadius = dpToPx(5);
        int borderColor = Color.parseColor(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        int backgroundColor = Color.parseColor(AdHelper.xorDecode(new byte[]{}, new byte[]{}));

        GradientDrawable defaultBorder = DrawableUtils.createSolidDrawable(backgroundColor);
        defaultBorder.setCornerRadius(borderRadius);
        // The eight values are x/y radius pairs for each of the four corners, and this call
        // replaces the single radius set just before.
        defaultBorder.setCornerRadii(new float[]{
                borderRadius, borderRadius,
                borderRadius, borderRadius,
                borderRadius, borderRadius,
                borderRadius, borderRadius
        });
        defaultBorder.setStroke(borderThick, borderColor);
        return defaultBorder;
    }

    /**
     * Same shape as the download background, but fill and stroke are both gray, so the outline
     * blends into the fill.
     */
    private GradientDrawable getExitViewGradientDrawable() {
        int borderThick = dpToPx(1);
        int borderRadius = dpToPx(5);
        int borderColor = Color.GRAY;
        int backgroundColor = Color.GRAY;

        GradientDrawable defaultBorder = DrawableUtils.createSolidDrawable(backgroundColor);
        defaultBorder.setCornerRadius(borderRadius);
        defaultBorder.setCornerRadii(new float[]{
                borderRadius, borderRadius,
                borderRadius, borderRadius,
                borderRadius, borderRadius,
                borderRadius, borderRadius
        });
        defaultBorder.setStroke(borderThick, borderColor);
        return defaultBorder;
    }


    /**
     * `applyDimension` returns a float and the cast truncates it, e.g. 5dp at density 2.75 gives
     * 13.75, which becomes 13.
     */
    @Override
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Builds the whole view tree in one pass; calling it twice on the same instance appends a
     * second set of children, because nothing is removed first.
     */
    public final void bind(JSONObject obj, SplashAdController adInfo, ButtonClickListener clickListener) {
        this.adInfo = adInfo;
        this.clickListener = clickListener;
        final Context context = getContext();
        Configuration config = context.getResources().getConfiguration();
        landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        iconUrl = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        imageUrl = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        title = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        fallbackTitle = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        adId = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        delayMillis = obj.optLong(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        videoUrl = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        subtitle = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        mainText = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        brandName = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        // The fallback of 300 applies when the key is absent or cannot be read as an int.
        webViewHeight = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 300);
        // Reads a double with default 1.0 and does not store the result, so it has no effect on
        // the layout.
        obj.optDouble(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 1.0);
        fullScreen = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0)==1; // 1: true otherwise false
        contentUrl = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        spacing = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        linkUrl = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        clickTarget = obj.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));

        // khong co noi dung: bao loi va dung lai
        if (TextUtils.isEmpty(mainText)
                && TextUtils.isEmpty(videoUrl)
                && TextUtils.isEmpty(subtitle)
                && TextUtils.isEmpty(contentUrl)
                && (TextUtils.isEmpty(spacing) || TextUtils.isEmpty(linkUrl))) {
            if (adInfo != null) {
                AdHelper.xorDecode(new byte[]{}, new byte[]{});
                // Event code 3 marks the failure case; the same code, 3, is then passed to the
                // callback task.
                AdRuntime.runtime.reportAdEvent((Context) adInfo.mainHandler, "", (String) adInfo.activity, (String) adInfo.placementId,
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}), (String) adInfo.callback, 3, "");
                SplashAdController dispatcher = (SplashAdController) adInfo.state;
                AdCallback callback = (AdCallback) adInfo.container;
                ((Handler) dispatcher.mainHandler).post(new AdCallbackTask(callback, 3, 1));
            }
            // Returning here leaves the view with no children and no click listeners.
            return;
        }

        // noi dung
        ClickListener2 contentClickListener = new ClickListener2(this, 1);
        // Background chính
        setBackgroundColor(Color.parseColor(AdHelper.xorDecode(new byte[]{}, new byte[]{})));
        Context ctx = getContext();
        // Rounds via the helper, whereas `padding5` below adds 0.5 before truncating: at density
        // 2.75, 5dp gives 14.25, which becomes 14, while `dpToPx(5)` gives 13.
        int padding10 = AdHelper.dpToPx( ctx, 10);
        int padding5 = (int) (5 * ctx.getResources().getDisplayMetrics().density + 0.5f);


        // hang ngoai
        LinearLayout outerLayout = new LinearLayout(ctx);
        LinearLayout.LayoutParams out = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This empty row takes the full width and its content height; nothing is added to it
        // later.
        addView(outerLayout, out);

        // Main layout
        LinearLayout mainLayout = new LinearLayout(ctx);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mainLayout, mp);
        // width follows the shorter screen side
        if (landscape){
            try {
                // These params are the `LinearLayout.LayoutParams` object created just above, so
                // changing the object changes the size that is later measured.
                ViewGroup.LayoutParams mainParams = mainLayout.getLayoutParams();
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                int widthPixels = dm.widthPixels;
                int heightPixels = dm.heightPixels;
                // In landscape the width is 1.2 times the shorter screen side, e.g. 2340x1080
                // gives 1080 * 1.2 = 1296 px.
                mainParams.width = (int) ((widthPixels > heightPixels ? heightPixels : widthPixels) * 1.2f);
                mainParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } catch (Throwable ignored) {
            }
        } else {
            try {
                ViewGroup.LayoutParams mainParams = mainLayout.getLayoutParams();
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                int widthPixels = dm.widthPixels;
                int heightPixels = dm.heightPixels;
                // In portrait the width is nine tenths of the shorter side, with the integer
                // division done first, e.g. 1085 / 10 = 108, and 108 * 9 = 972 px, so the
                // remainder is dropped.
                mainParams.width = (widthPixels > heightPixels ? heightPixels : widthPixels) / 10 * 9;
                mainParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } catch (Throwable ignored) {
            }
        }

        // A non-empty content URL selects the WebView branch; the image, text and button panel is
        // then skipped entirely.
        if (!TextUtils.isEmpty(contentUrl)){
            WebView webView = AdHelper.createWebView(ctx, adInfo);
            // The dp height is scaled by density with rounding, e.g. 300 * 2.75 + 0.5 = 825.5,
            // which becomes 825 px.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ( webViewHeight * ctx.getResources().getDisplayMetrics().density +0.5f)); // height
            webView.setLayoutParams(params);
            mainLayout.addView(webView);
            // A value starting with either of the two decoded prefixes is loaded as a URL; any
            // other value is treated as HTML markup.
            if(contentUrl.startsWith(AdHelper.xorDecode(new byte[]{}, new byte[]{})) || contentUrl.startsWith(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
                webView.loadUrl( contentUrl);
            }else {
                // A null base URL and a null history URL mean the markup has no origin for
                // resolving relative links.
                webView.loadDataWithBaseURL(
                        null, /* baseURL */
                        contentUrl, /* HTML content */
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                        AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                        null /* historyUrl */
                );
            }



        } else{
            // hang chua anh
            FrameLayout frameLayout = new FrameLayout( getContext());
            LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            frameLayout.setLayoutParams(frameLayoutParams);
            // The margin and weight are set after `setLayoutParams`, but on the same object, so
            // they still take effect.
            frameLayoutParams.topMargin = padding5;
            frameLayoutParams.weight = 1;
            mainLayout.addView(frameLayout);

            // anh
            ImageView imageView = new ImageView(ctx);
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(imageLayoutParams);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            frameLayout.addView(imageView);
            boolean visibleImage = false;
            // The `visibleImage` flag decides below whether the icon is shown in place of the
            // missing image.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance( ctx).loadImage(imageView, imageUrl);
                visibleImage = true;
            } else {
                imageView.setVisibility(View.GONE);
            }

            // hang
            LinearLayout linearLayout = new LinearLayout(ctx);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, dpToPx(10.0f),0, dpToPx(10.0f));
            mainLayout.addView(linearLayout, lp);


            // The icon is added only when there is no main image, so the two never appear
            // together.
            if (!visibleImage){
                // anh
                boolean smallScreen = AdHelper.getScreenHeightDp(ctx)<360;

                ImageView icon = new ImageView(ctx);
                // Screens shorter than 360dp get a 70dp icon; others get a 100dp icon.
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(smallScreen ? 70 : 100), dpToPx(smallScreen ? 70 : 100));
                icon.setLayoutParams(iconParams);
                icon.setBackgroundColor(Color.TRANSPARENT);
                linearLayout.addView(icon);
                // The icon loads whatever `iconUrl` holds, even when it is empty.
                ImageLoader.getInstance(ctx).loadImage(icon, iconUrl);
            }

            // hang chua text
            LinearLayout innerText = new LinearLayout(ctx);
            innerText.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(dpToPx(10), 0, dpToPx(5), 0);
            textParams.weight = 1;
            linearLayout.addView(innerText, textParams);

            // title
            String shownTitle = title;
            // Falls back to `fallbackTitle` only when `title` is null or empty.
            if (TextUtils.isEmpty(shownTitle)) shownTitle = fallbackTitle;
            TextView titleText = new TextView(ctx);
            titleText.setTextSize(18f);
            titleText.setTextColor(Color.BLACK);
            titleText.setText(shownTitle);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(titleParams);
            titleParams.topMargin = padding10;
            titleParams.gravity = Gravity.CENTER;
            innerText.addView(titleText);

            TextView text = new TextView(ctx);
            text.setTextSize(10f);
            text.setTextColor(Color.WHITE);
            text.setSingleLine(true);
            text.setText(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            text.setBackgroundColor(Color.BLACK);
            // Alpha 60 of 255 leaves the black background about 24% opaque behind the white label
            // text.
            text.getBackground().setAlpha(60);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            fp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            // The label is attached to this view itself, not to the card, so it sits in the
            // bottom-right corner of the whole overlay.
            addView(text, fp);

            //  hang chua nut
            LinearLayout button = new LinearLayout(ctx);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            button.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.addView(button, buttonParams);

            //  nut cancel
            TextView cancel = new TextView(ctx);
            cancel.setTextSize(18f);
            cancel.setTextColor(Color.WHITE);
            cancel.setSingleLine(true);
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(padding5, padding5, padding5, padding5);
            cancel.setText(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            // Each button gets a newly built drawable, so cancel and install never share drawable
            // state.
            cancel.setBackground(getExitViewGradientDrawable());
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnParams.weight = 1;
            btnParams.topMargin = padding10;
            btnParams.leftMargin = padding10;
            btnParams.rightMargin = padding10;
            btnParams.bottomMargin = dpToPx(20);
            cancel.setLayoutParams(btnParams);
            button.addView(cancel);
            // cancel click
            cancel.setOnClickListener(clickListener);
            //  nut download
            TextView install = new TextView(ctx);
            install.setTextSize(18f);
            install.setTextColor(Color.WHITE);
            install.setSingleLine(true);
            install.setGravity(Gravity.CENTER);
            int installPadding = dpToPx(5);
            install.setPadding(installPadding, installPadding, installPadding, installPadding);
            String downloadText = AdHelper.xorDecode(new byte[]{}, new byte[]{});
            // The install button is hidden when its decoded label is empty; it keeps its layout
            // params but sets no click listener of its own.
            if (TextUtils.isEmpty(downloadText)) install.setVisibility(View.GONE);
            else install.setText(downloadText);
            install.setBackground(getDownloadViewGradientDrawable());
            LinearLayout.LayoutParams installParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            installParams.weight = 1;
            installParams.topMargin = padding10;
            installParams.leftMargin = padding10;
            installParams.rightMargin = padding10;
            installParams.bottomMargin = dpToPx(20);
            install.setLayoutParams(installParams);
            button.addView(install);
        }

        // Close button
        int size = dpToPx(3);
        int size14 = dpToPx(14);
        ShapeView cross = new ShapeView(getContext());
        cross.setPadding(size, size, size, size);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(size14, size14);
        fp.gravity = Gravity.TOP | Gravity.RIGHT;
        // The cross and the content listener are both `ClickListener2` on this view, told apart by
        // the second argument, 0 or 1.
        cross.setOnClickListener(new ClickListener2(this, 0));
        addView(cross, fp);

        // The whole overlay becomes clickable only in the native layout; in the WebView layout
        // this view gets no content click listener.
        if (TextUtils.isEmpty(contentUrl)) setOnClickListener(contentClickListener);
        // Event code 1 and callback code 1 are sent only after every view has been added, marking
        // a successful bind.
        if (adInfo!=null){
            AdRuntime.runtime.reportAdEvent((Context) adInfo.mainHandler, "", (String) adInfo.activity, (String) adInfo.placementId,
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), (String) adInfo.callback, 1, "");
            SplashAdController dispatcher = (SplashAdController) adInfo.state;
            AdCallback callback = (AdCallback) adInfo.container;
            ((Handler) dispatcher.mainHandler).post(new AdCallbackTask(callback, 1, 1));
        }
    }
}
