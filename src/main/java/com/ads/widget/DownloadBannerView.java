/*
 * Builds a banner ad from a JSON object and reports it once the layout is built. bind copies the
 * ad's fields into this view. If no usable content is present it calls onAdError; otherwise it
 * calls buildLayout, adds a close control and, for non-HTML ads, makes the whole banner clickable.
 * buildLayout shows either a WebView for HTML or a URL, or a native row of icon, title and
 * subtitle with a download-style button and a source label on top. It then reports an ad event and
 * posts a callback task to the loader's main handler. buildLayout reads the fields that bind sets,
 * so bind must run first.
 */
package com.ads.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetec.ads.AdCallbackTask;
import com.pelnetec.ads.AdClickHandler;
import com.pelnetec.ads.AdClickListener;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.AdInteractionCallback;
import com.pelnetec.ads.AdRuntime;
import com.pelnetec.ads.AdReporter;
import com.pelnetec.ads.DrawableUtils;
import com.pelnetec.ads.ImageLoader;

import org.json.JSONObject;

public final class DownloadBannerView extends AdBaseView {
    public static final int DEFAULT_FLAG;

    /**
     * Cast from the listener passed to bind; buildLayout reads its activity, slot, ad and position
     * ids, its callback and its loader's handler.
     */
    public AdInteractionCallback listener;

    public String iconUrl;

    public String title,description,subtitle;

    public String dpTitle;
    public String buttonTextB;

    public String appName;

    /**
     * Icon width-to-height ratio; getScale replaces a value at or below zero with 1.
     */
    public double scale;

    public long downloadCount;

    public String packageName;

    public String adSource;

    /**
     * Height in dp, 80 when the key is absent. getBannerHeight clamps it for the icon, but the
     * WebView uses the raw value.
     */
    public int bannerHeight;

    /**
     * True only when the JSON flag equals exactly 1.
     */
    public boolean hideCloseButton = false;



    public String buttonTextA;
    public String clickUrl;
    public String htmlContent;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        DEFAULT_FLAG = 0;
    }

    public  DownloadBannerView(Activity activity) {
        super(activity);
    }

    /**
     * Corners are 5 dp with a 1 dp stroke. Both colors go through Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dp(1);
        int cornerRadius = dp(5);
        int strokeColor = Color.parseColor(AdHelper.xorDecode(new byte[]{}, new byte[]{}));

        GradientDrawable downloadButtonDrawable = DrawableUtils.createSolidDrawable(Color.parseColor(AdHelper.xorDecode(new byte[]{}, new byte[]{})));
        downloadButtonDrawable.setCornerRadius(cornerRadius);
        downloadButtonDrawable.setStroke(strokeWidth, strokeColor);
        return downloadButtonDrawable;
    }

    /**
     * Clamps to the range 60 to 150 inclusive: 40 gives 60, 200 gives 150 and 80 stays 80.
     */
    public int getBannerHeight() {
        int h = bannerHeight;
        if(h<=60){
            return 60;
        }
        if(h>=150){
            return 150;
        }
        return h;

    }

    /**
     * Writes the fallback of 1.0 back into the field, so later reads of scale see the corrected
     * value.
     */
    public double getScale() {
        if(scale<=0){
            scale=1.0f;
        }
        return scale;

    }

    public final void bind(final JSONObject jSONObject,final AdClickListener listener) {
        // The cast runs before the try block, so a listener that is not an AdInteractionCallback
        // throws out of bind rather than reaching onAdError.
        this.listener = (AdInteractionCallback) listener;
        // This color parse also runs outside the try, so a failure here escapes bind instead of
        // calling onAdError.
        setBackgroundColor(Color.parseColor(AdHelper.xorDecode(new byte[]{}, new byte[]{})));
        try {
            this.dpTitle = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.description = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.subtitle = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.appName = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.downloadCount = jSONObject.optLong(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.packageName = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.iconUrl = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.title = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.adSource = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            // Missing keys fall back to a height of 80 and a scale of 1.0.
            this.bannerHeight = jSONObject.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}),80);
            this.scale = jSONObject.optDouble(AdHelper.xorDecode(new byte[]{}, new byte[]{}),1.0f);
            this.hideCloseButton = jSONObject.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}),0)==1;

            this.htmlContent = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.buttonTextA = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            this.buttonTextB = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));



            this.clickUrl = jSONObject.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));

            // The ad is rejected only when title, package name, icon URL and HTML are all empty
            // and at least one button text is empty; a title alone is enough to continue.
            if (TextUtils.isEmpty(this.title) && TextUtils.isEmpty(this.packageName) && TextUtils.isEmpty(this.iconUrl) && TextUtils.isEmpty(this.htmlContent) && (TextUtils.isEmpty(this.buttonTextA) || TextUtils.isEmpty(this.buttonTextB))) {
                // With no listener set, the rejection is silent.
                if (this.listener != null) {
                    AdHelper.xorDecode(new byte[]{}, new byte[]{});
                    this.listener.onAdError();
                    return;
                }
                return;
            }
            Context context = getContext();
            buildLayout(context);




                final int k = dp(3f);
                final int m = dp(13);
                // A 13 dp close control pinned to the top-right corner is added after the content
                // so it draws on top; its handler uses code 0, while the banner body uses code 1.
                final View xbtn = new ShapeView(getContext());
                xbtn.setAlpha(0.8f);
                xbtn.setPadding(k,k,k,k);
                FrameLayout.LayoutParams xlp = new FrameLayout.LayoutParams(m, m);
                xlp.gravity = Gravity.TOP | Gravity.RIGHT;
                xbtn.setOnClickListener(new AdClickHandler(this,0));
                addView(xbtn,xlp);


                // HTML banners get no click handler on the whole view, so taps are left to the
                // WebView.
                if(TextUtils.isEmpty(htmlContent)) {
                    setOnClickListener(new AdClickHandler(this, 1));
                }

        } catch (Throwable th) {
            // Any throwable from parsing or from buildLayout ends here; views that were already
            // added stay attached.
            if (this.listener != null) {
                th.getMessage();
                this.listener.onAdError();
            }
        }
    }


    /**
     * Adds views to this frame in order: first the card row, then, for native ads, the button and
     * source label on top of it.
     */
    public final void buildLayout(final Context context) {
        int h = dp(5);
        LinearLayout cardLayout = new LinearLayout(context);
        cardLayout.setOrientation(LinearLayout.HORIZONTAL);
        cardLayout.setGravity(Gravity.CENTER_VERTICAL);


        int cardViewWidth;
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // The card width is the shorter screen side, for example 1080 px on a 1080 by 2340
            // screen, so turning the device does not widen it; if the metrics cannot be read, it
            // falls back to 300 dp.
            cardViewWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        } catch (Throwable th) {
            cardViewWidth = AdHelper.dpToPx(context, 300.0f);
        }
        // -2 is WRAP_CONTENT, so the card's height follows its content.
        int cardViewHeight = -2;
        LinearLayout.LayoutParams cardlp = new LinearLayout.LayoutParams(cardViewWidth, cardViewHeight);
        cardlp.setMargins(dp(5), dp(2), dp(5), dp(2));
        addView(cardLayout, cardlp);

        //html

        if(!TextUtils.isEmpty(htmlContent)) {
            WebView webView = AdHelper.createWebView(context, this.listener);

            float density = context.getResources().getDisplayMetrics().density;
            // Converts the unclamped bannerHeight with rounding: 80 dp at density 2.75 gives 220
            // px.
            int webViewHeight = (int) (bannerHeight * density + 0.5f);

            // -1 is MATCH_PARENT, so the WebView fills the card's width.
            ViewGroup.LayoutParams webViewParams = new ViewGroup.LayoutParams(-1, webViewHeight);
            webView.setLayoutParams(webViewParams);

            cardLayout.addView(webView);

            // Content that starts with either of the two prefixes is loaded as a URL; anything
            // else is rendered as inline markup.
            if (htmlContent.startsWith(AdHelper.xorDecode(new byte[]{}, new byte[]{})) || htmlContent.startsWith(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
                webView.loadUrl(htmlContent);

            } else {
                webView.loadDataWithBaseURL(null, htmlContent, AdHelper.xorDecode(new byte[]{}, new byte[]{}), AdHelper.xorDecode(new byte[]{}, new byte[]{}), null);
            }

        }else {

            //icon
            int size = dp(getBannerHeight() - 10);
            // The icon height is the clamped banner height minus 10 dp, and its width is that
            // height times the scale: a banner of 80 with scale 1.5 gives an icon 70 dp tall and
            // 1.5 times as wide.
            int iconWidth = (int) (getScale() * (double) size);
            ImageView _icon = new ImageView(context);
            LinearLayout.LayoutParams icp = new LinearLayout.LayoutParams(iconWidth, size);
            _icon.setLayoutParams(icp);
            // The gray background shows while the slot has no image.
            _icon.setBackgroundColor(Color.GRAY);
            cardLayout.addView(_icon);
            ImageLoader.getInstance(context).loadImage(_icon, iconUrl);


            //Title + Description
            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMargins(dp(10), 0, dp(5), 0);
            cardLayout.addView(textLayout, lp);

            //TextView
            TextView _title = new TextView(context);
            _title.setTextSize(18);
            _title.setTextColor(Color.BLACK);
            _title.setSingleLine(true);
            _title.setText(title);
            _title.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            textLayout.addView(_title);
            //subtitle
            TextView _detail = new TextView(context);


            _detail.setTextSize(12);
            _detail.setTextColor(Color.GRAY);
            _detail.setSingleLine(true);
            _detail.setText(subtitle);
            LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(-2, -2);
            elp.topMargin = dp(2);
            _detail.setLayoutParams(elp);
            textLayout.addView(_detail);
            //buttonDownload

            TextView buttonDownload = new TextView(context);
            buttonDownload.setTextSize(14);
            buttonDownload.setTextColor(Color.WHITE);
            buttonDownload.setSingleLine(true);
            buttonDownload.setText(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            // The button sits on the outer frame rather than in the card row, centered vertically
            // and 30 dp from the right edge, to the left of the 13 dp close control.
            buttonDownload.setBackground(getDownloadViewGradientDrawable());
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-2, -2);
            flp.rightMargin = dp(30);
            flp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            buttonDownload.setPadding(dp(5), dp(4), dp(5), dp(4));
            buttonDownload.setLayoutParams(flp);
            addView(buttonDownload);

            TextView _source = new TextView(context);
            _source.setTextSize(10);
            _source.setTextColor(Color.GRAY);
            _source.setSingleLine(true);
            _source.setText(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            FrameLayout.LayoutParams sflp = new FrameLayout.LayoutParams(-2, -2);
            sflp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // The source label sits in the bottom-right corner, inset 5 dp on both sides.
            sflp.bottomMargin = h;
            sflp.rightMargin = h;
            _source.setLayoutParams(sflp);
            addView(_source);
        }

        // Only with a listener set, for both HTML and native layouts, is an ad event reported and
        // a callback task with arguments 1 and 1 posted to the loader's main handler.
        if (this.listener != null) {
            AdRuntime.runtime.reportAdEvent(listener.activity,"",listener.slotId,listener.adId,AdHelper.xorDecode(new byte[]{}, new byte[]{}),listener.positionId,1,"");
            ((Handler) this.listener.adLoader.mainHandler).post(new AdCallbackTask(listener.callback, 1, 1));
        }


    }


}
