/*
 * Serves as one callback object for ad configuration replies and for mediation SDK load events.
 * The constructor used fixes `type`, which picks how `onResult` reads a JSON config reply. Each
 * path parses the reply, fills a source manager, takes the next `AdSourceConfig` and starts the
 * matching ad load, or reports result code 3 on failure. The reward video, full-screen
 * interstitial and feed listener methods add loaded ads to per-placement lists and count
 * responses. They post a completion runnable once enough responses have arrived. The singleton
 * instance builds and removes a full-window loading overlay.
 */
package com.pelnetec.ist;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.ads.widget.NativeAdView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.pelnetec.ads.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four untyped fields mean different things per constructor. Listener methods cast `payload`
 * to `AdLoadState` (types 4 and 5) or `FeedAdLoader` (type 7). `onResult` casts by `type`, so an
 * object must only receive the calls its constructor prepared it for.
 */
public final class BannerView implements Gs.ConfigCallback,
    MMAdRewardVideo.RewardVideoAdListener,
    MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
    MMAdFeed.FeedAdListener {
    /**
     * `volatile` makes the double-checked locking in `getInstance` publish a fully constructed
     * object to other threads.
     */
    public volatile static BannerView instance;
    /**
     * The no-arg constructor gives type 0, which `onResult` sends to its default branch. The
     * singleton mainly uses the fields as holders for the overlay views built in
     * `showPromptDialog`.
     */
    public BannerView(){
        this.type = 0;
    }
    /**
     * Lazy singleton: the unsynchronized check skips locking once the instance exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static BannerView getInstance(){
        if(instance == null){
            synchronized (BannerView.class){
                if(instance == null){
                    instance = new BannerView();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the rounded, stroked background for the overlay's action button: a 1dp stroke and a
     * 5dp corner radius, converted to pixels with the screen density.
     */
    public static GradientDrawable createButtonBackground(Activity activity) {
        int strokeWidth = ScreenUtils.dpToPx(activity, 1);
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds to the nearest pixel. For example, density 2.75
        // gives 13.75 + 0.5 = 14.25, which becomes 14 px.
        int radius = (int) (5 * density + 0.5f);
        int strokeColor = Color.parseColor(ScreenUtils.decode(new byte[]{}, new byte[]{}));
        GradientDrawable drawable = DrawableUtils.createSolidDrawable(Color.parseColor(ScreenUtils.decode(new byte[]{}, new byte[]{})));

        drawable.setCornerRadius(radius);

        drawable.setStroke(strokeWidth, strokeColor);

        return drawable;
    }

    /**
     * 隐藏加载的View
     */
    public void dismiss() {
        // `payload` holds the overlay from the last `showPromptDialog` and `target` holds its
        // pending `ActionRunnable`. Removing the callback stops that runnable from later touching
        // a detached view. Any cast or view error is swallowed.
        try {
            FrameLayout showBannerView = (FrameLayout) this.payload;
            if (showBannerView != null) {
                showBannerView.setVisibility(View.GONE);
                removeFromParent(showBannerView);
                showBannerView.removeCallbacks((ActionRunnable) this.target);
            }
        }catch (Throwable e){
        }
    }

    /**
     * 展示弹窗
     */
    public void showPromptDialog(final Activity context, final View.OnClickListener l, View.OnClickListener clickListener) {

        // Builds a full-window overlay with two parts. A top column holds a spinner and title. A
        // centered white panel holds a link, a spinner, a message, a button and footer text. The
        // panel starts invisible and is passed to a runnable scheduled 5000 ms later.
        try {

            // Removes the overlay from an earlier call first, so repeated calls replace the
            // overlay instead of stacking new ones on the window.
            FrameLayout previousView = (FrameLayout) this.payload;
            if (previousView != null) {
                previousView.setVisibility(View.GONE);
                removeFromParent(previousView);
            }
            int p10 = ScreenUtils.dpToPx(context, 10);

            // -1 and -2 are the layout constants MATCH_PARENT and WRAP_CONTENT. The outer frame
            // fills the window both ways.
            final int width = -1;
            float density = context.getResources().getDisplayMetrics().density;
            // The top column sits 50dp below the top edge. For example, density 3.0 gives 150.5,
            // which becomes 150 px.
            int statusHeight = (int) (50 * density + 0.5f);
            int i = -2;
            FrameLayout loadingFrameLayout = new FrameLayout(context);
            loadingFrameLayout.setBackgroundColor(Color.parseColor(ScreenUtils.decode(new byte[]{}, new byte[]{})));
            ViewGroup.LayoutParams loadingLayoutParams = new ViewGroup.LayoutParams(width, -1);
            // A click anywhere on the full-window frame reaches `clickListener`, so taps do not
            // pass through to the activity beneath.
            loadingFrameLayout.setOnClickListener(clickListener);
            // Stored before attaching so that `dismiss` and the next call to this method can find
            // and remove the overlay.
            this.payload = loadingFrameLayout;

            // Adding the frame to the decor view places it above the activity's whole content.
            // `addContentView` is only the fallback when the decor is not a ViewGroup.
            View decor = context.getWindow().getDecorView();
            if (decor != null && decor instanceof ViewGroup) {
                ((ViewGroup) decor).addView(loadingFrameLayout, loadingLayoutParams);
            } else {
                context.addContentView(loadingFrameLayout, loadingLayoutParams);
            }
            LinearLayout splashView = new LinearLayout(context);
            // `context` is reused here to keep the top loading column, not an Android Context.
            this.context = splashView;

            splashView.setOrientation(LinearLayout.VERTICAL);
            splashView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams splashLayoutParams = new FrameLayout.LayoutParams(-2, -2);

            splashView.setPadding(p10, 0, p10, p10);
            splashLayoutParams.topMargin = statusHeight;
            splashLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            splashView.setLayoutParams(splashLayoutParams);
            loadingFrameLayout.addView(splashView);


            ProgressBar progressBar = new ProgressBar(context);
            // The spinner size is 30dp in pixels, for example 30 × 2.0 + 0.5 = 60.5, which becomes
            // 60 px. The same size is reused for the panel's spinner.
            int size = (int) (30 * density + 0.5f);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);


            splashView.addView(progressBar, params);

            final TextView titleText = new TextView(context);
            titleText.setText(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            titleText.setTextColor(Color.WHITE); // 设置文本颜色为白色
            titleText.setTextSize(18); // 设置文本大小
            LinearLayout.LayoutParams titleTextLayoutParam = new LinearLayout.LayoutParams(-2, -2);
            titleTextLayoutParam.gravity = Gravity.CENTER;
            splashView.addView(titleText, titleTextLayoutParam);

            // The white panel is centered in the frame, separate from the top column. It is the
            // view that is hidden and handed to the delayed runnable.
            LinearLayout innerLinearLayout = new LinearLayout(context);

            innerLinearLayout.setOrientation(LinearLayout.VERTICAL);
            innerLinearLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams innerLinearLayoutLayoutParams = new FrameLayout.LayoutParams(-2, -2);
            innerLinearLayout.setPadding(p10, 0, p10, p10);
            innerLinearLayoutLayoutParams.gravity = Gravity.CENTER;
            innerLinearLayout.setLayoutParams(innerLinearLayoutLayoutParams);
            innerLinearLayout.setBackgroundColor(Color.WHITE);
            loadingFrameLayout.addView(innerLinearLayout);

            TextView textView = new TextView(context);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 添加下划线
            textView.setText(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            textView.setTextColor(Color.GRAY); // 设置文本颜色
            textView.setTextSize(12); // 设置文本大小
            // 设置内边距
            int padding = (int) (5 * density + 0.5f);
            textView.setPadding(padding, padding, padding, padding);


            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(i, i);
            // 设置对齐方式为顶部居左
            textViewLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // 设置top和left的外边距
            textViewLayoutParams.topMargin = (int) (5 * density + 0.5f);
            textViewLayoutParams.leftMargin = (int) (5 * density + 0.5f);

            innerLinearLayout.addView(textView, textViewLayoutParams);
            // The underlined link gets its own listener built from the activity, separate from the
            // two listeners passed in.
            textView.setOnClickListener(new ClickActionListener(context));

            ProgressBar progressBar1 = new ProgressBar(context);

            ViewGroup.LayoutParams progressBarParams = new ViewGroup.LayoutParams(size, size);


            innerLinearLayout.addView(progressBar1, progressBarParams);

            TextView tvMsg = new TextView(context);
            tvMsg.setText(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            tvMsg.setTextColor(Color.BLACK); // 设置文本颜色
            tvMsg.setTextSize(18); // 设置文本大小
            // `extra` keeps the message TextView so other code holding this instance can reach it.
            this.extra = tvMsg;
            LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(-2, -2);
            textLayoutParam.gravity = Gravity.CENTER;

            innerLinearLayout.addView(tvMsg, textLayoutParam);

            LinearLayout textButtonLayout = new LinearLayout(context);

            textButtonLayout.setOrientation(LinearLayout.VERTICAL);
            textButtonLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textButtonLayoutParam = new LinearLayout.LayoutParams(-2, -2);
            innerLinearLayout.addView(textButtonLayout, textButtonLayoutParam);

            TextView textBt = new TextView(context);
            // 添加圆角边框
            GradientDrawable drawable = createButtonBackground(context);

            textBt.setBackground(drawable);
            textBt.setText(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            textBt.setTextColor(Color.WHITE); // 设置文本颜色
            // Only the button forwards to `l`. The full-frame `clickListener` set earlier covers
            // the rest of the overlay.
            textBt.setOnClickListener(l);
            textBt.setTextSize(16); // 设置文本大小
            textBt.setPadding(p10, padding, p10, padding);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            textButtonLayoutParam.gravity = Gravity.CENTER;
            textButtonLayoutParam.topMargin = p10;
            textButtonLayout.addView(textBt, layoutParams);
            // The panel is hidden here and handed to the runnable posted 5000 ms later.
            innerLinearLayout.setVisibility(View.INVISIBLE);
            // Cancels the runnable left by an earlier call before scheduling a new one, so an old
            // timer does not act on this overlay. `dismiss` cancels the same stored runnable.
            ActionRunnable action = (ActionRunnable) this.target;
            if (action != null) {
                loadingFrameLayout.removeCallbacks(action);
            }
            action = new ActionRunnable(this, innerLinearLayout);
            this.target = action;
            // `postDelayed` on the attached frame queues the runnable on the UI thread, where it
            // runs after 5000 ms unless `dismiss` or a later call removes it.
            loadingFrameLayout.postDelayed(action, 5000);

            TextView f = new TextView(context);
            LinearLayout.LayoutParams fLayoutParam = new LinearLayout.LayoutParams(-2, -2);

            f.setText(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            f.setTextColor(Color.GRAY); // 设置文本颜色
            f.setTextSize(10); // 设置文本大小
            textButtonLayout.addView(f, fLayoutParam);

            String content = "";
            String privacy = "";
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(privacy)) {
                LinearLayout f1 = new LinearLayout(context);
                f1.setOrientation(LinearLayout.VERTICAL);
                f1.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams f1LayoutParam = new LinearLayout.LayoutParams(-2, -2);
                f1LayoutParam.topMargin = p10;
                innerLinearLayout.addView(f1, f1LayoutParam);

                if (!TextUtils.isEmpty(content)) {
                    TextView content1 = new TextView(context);
                    content1.setText(ScreenUtils.decode(new byte[]{}, new byte[]{}).concat(content));
                    content1.setTextColor(Color.BLACK); // 设置文本颜色
                    content1.setTextSize(12); // 设置文本大小
                    content1.setSingleLine(false);
                    f1.addView(content1);
                }
                if (!TextUtils.isEmpty(privacy)) {
                    TextView privacy1 = new TextView(context);
                    privacy1.setText(ScreenUtils.decode(new byte[]{}, new byte[]{}).concat(privacy));
                    privacy1.setSingleLine(false);
                    privacy1.setTextColor(Color.BLACK); // 设置文本颜色
                    privacy1.setTextSize(12); // 设置文本大小
                    LinearLayout.LayoutParams f11LayoutParam = new LinearLayout.LayoutParams(-1, -2);

                    f11LayoutParam.topMargin = padding;
                    f1.addView(privacy1, f11LayoutParam);
                }

            }
            // Footer text at the bottom of the panel with a 5dp top margin. Any exception in
            // building the overlay is swallowed, so the caller gets no error signal.
            TextView f1 = new TextView(context);

            LinearLayout.LayoutParams f1LayoutParam = new LinearLayout.LayoutParams(-2, -2);

            f1LayoutParam.topMargin = (int) (5 * density + 0.5f);
            f1.setText(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            f1.setTextColor(Color.BLACK); // 设置文本颜色
            f1.setTextSize(10); // 设置文本大小
            innerLinearLayout.addView(f1, f1LayoutParam);
        }catch (Throwable e){
        }
    }

    /**
     * Handles type 0 and type 6 replies. It casts `target` to `AdManagerCore`, `payload` to
     * `AdCallback`, `context` to `Activity` and `extra` to `ViewGroup`. An empty reply, code 0, no
     * source or any exception ends in `result(3)`.
     */
    private void handleConfigResponse(String result) {
        try{
            if (TextUtils.isEmpty(result)) {
                ((AdCallback)payload).result(3);
                return;
            }
            // 解析 JSON 数据
            JSONObject jsonObject = new JSONObject("" + result);

            // 获取最外层的值
            int code = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            int size = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            int ver = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            ((AdManagerCore)target).configTimeout = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}), 0);
            String placement = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            String keyedConfig = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            // 动态二级占位
            String fourthInput = "";
            String placementKey = TextUtils.isEmpty(keyedConfig) && !TextUtils.isEmpty(fourthInput)
                    && fourthInput.contains(ScreenUtils.decode(new byte[]{}, new byte[]{})) ? fourthInput : keyedConfig;

            // A non-empty value found under `placementKey` in the manager's stored config replaces
            // the placement string from the JSON.
            String newPlacement = AdManagerCore.findConfigValue((AdManagerCore) target, ScreenUtils.defaultPath, placementKey);

            String newPlaceHolder = "";
            if (!TextUtils.isEmpty(newPlacement)) {
                placement = newPlacement;
            }
            if (TextUtils.isEmpty(placement)) {
                placement = newPlaceHolder;
            }
            // 初始化广告配置
            if (!TextUtils.isEmpty(placement)) {
                ((AdManagerCore)target).sourceManager.parseConfig(placement, "");
            }

            AdSourceConfig adSourceConfig = ((AdManagerCore)target).sourceManager.nextItem();

            if (code == 0 || adSourceConfig == null) {
                ((AdCallback)payload).result(3);
                return;
            }
            int adType = adSourceConfig.adType;
            // Full-screen and video types go through a 30-second request throttle. When the
            // throttle refuses, the code moves once to the next source without checking that one
            // against the throttle. For example, a second type 4 request within 30 s uses the
            // following source, or fails if there is none.
            if (adType == 2 || adType == 3 || adType == 8 || adType == 5 || adType == 4) {

                boolean allowed = RequestThrottle.allowRequest(ScreenUtils.decode(new byte[]{}, new byte[]{}), 30000L);
                if (!allowed) {
                    adSourceConfig = ((AdManagerCore)target).sourceManager.nextItem();
                    if (adSourceConfig == null) {
                        ((AdCallback)payload).result(3);
                        return;
                    }
                }
            }


            ((AdManagerCore)target).releaseResources();
            // Type 0 is a banner. The screen scale is updated from the source's `retries` value,
            // then the banner loads into the `extra` container.
            if (adSourceConfig.adType == 0) {
                ScreenUtils.updateScale((Activity)context, adSourceConfig.retries);
                ((AdManagerCore)target).loadBannerAd((Activity)context, adSourceConfig.placementId, placement, (ViewGroup) extra, (AdCallback)payload);
            } else if (adSourceConfig.adType == 2
                || adSourceConfig.adType == 3 ||
                    adSourceConfig.adType == 8
            || adSourceConfig.adType == 5
            || adSourceConfig.adType == 4) {
                // Other types first fetch config for the default placement. `AdLoader3` carries a
                // key built as placementId + separator + adType, so the later load can identify
                // the chosen source.
                AdManagerCore core = (AdManagerCore) target;
                String defaultPlacementId = AdManagerCore.defaultPlacementId;
                core.fetchConfig((Activity)context, defaultPlacementId, new AdLoader3(core, (AdCallback)payload,adSourceConfig.placementId+ ScreenUtils.decode(new byte[]{}, new byte[]{})+adSourceConfig.adType,defaultPlacementId, (Activity)context));
            }
        }catch (Throwable e){
            ((AdCallback)payload).result(3);
            return;
        }
    }

    @Override
    public void onResult(String result) {
        // Dispatches by the `type` fixed at construction: 1 is splash, 2 is `handleAdResponse`, 3
        // is the reporter path, and every other value goes to `handleConfigResponse`.
        switch (type) {
            case 1:
                try {
                    // Splash failures post an `AdCallbackTask` with code 3 and flag 1 on the
                    // controller's main handler, so the callback runs on that handler's thread.
                    if (TextUtils.isEmpty(result)) {
                        ((Handler) ((SplashAdController)target).mainHandler).post(new AdCallbackTask((AdCallback) payload, 3, 1));
                        return;
                    }
                    // 解析 JSON 数据
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    int maxErrorCount = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    int maxHitCount = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    // 获取最外层的值
                    String placement = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    String platform = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    // A reply needs both a non-zero code and a platform name. Otherwise the splash
                    // caller gets the failure task.
                    if (code == 0 || TextUtils.isEmpty(platform)) {
                        ((Handler) ((SplashAdController)target).mainHandler).post(new AdCallbackTask((AdCallback) payload, 3, 1));
                        return;
                    }
                    if (!TextUtils.isEmpty(platform)) {
                        ((SplashAdController)target).showAd((Activity) context, platform, placement, (ViewGroup) extra, (AdCallback) payload);
                    }
                } catch (Throwable e) {
                    ((Handler) ((SplashAdController)target).mainHandler).post(new AdCallbackTask((AdCallback) payload, 3, 1));
                }
                break;
            case 2:
                handleAdResponse(result);
                break;
            // The reporter path reports failures with flag 0, unlike the splash path's flag 1.
            case 3:
                try {
                    if (TextUtils.isEmpty(result)) {
                        ((AdReporter)target).mainHandler.post(new AdCallbackTask((AdCallback) payload, 3, 0));
                        return;
                    }
                    // 解析 JSON 数据
                    JSONObject jsonObject = new JSONObject("" + result);
                    // 获取最外层的值
                    int code = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    int size = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    int ver = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    int r = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}), 0);
                    ((AdReporter)target).enabled = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}), (((AdReporter)target).enabled ? 1 : 0)) == 1;
                    String placement = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
                    String value = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));

                    // 动态三级占位获取
                    String fifthInput = "";
                    String placementKey = TextUtils.isEmpty(value) && !TextUtils.isEmpty(fifthInput)
                            && fifthInput.contains(ScreenUtils.decode(new byte[]{}, new byte[]{})) ? fifthInput : value;

                    String fallback = "";
                    // A non-empty value found under `placementKey` with the cached referrer
                    // replaces the placement from the JSON.
                    String newPlacement = AdReporter.lookupValue((AdReporter) target, ScreenUtils.cachedReferrer, placementKey);
                    if (!TextUtils.isEmpty(newPlacement)) {
                        placement = newPlacement;
                    }
                    if (TextUtils.isEmpty(placement)) {
                        placement = fallback;
                    }
                    // 初始化广告配置
                    ((AdReporter)target).sourceManager.parseConfig(placement, "");

                    AdSourceConfig adSourceConfig = ((AdReporter)target).sourceManager.nextItem();

                    // On failure the current banner is destroyed before the failure task is
                    // posted.
                    if (code == 0 || adSourceConfig == null) {
                        ((AdReporter)target).destroyBanner();
                        ((AdReporter)target).mainHandler.post(new AdCallbackTask((AdCallback) payload, 3, 0));
                        return;
                    }
                    AdReporter holder = (AdReporter) target;
                    // `lastConfig` from the source manager becomes the key passed to each
                    // `AdLoader` call below.
                    String reportKey = holder.sourceManager.lastConfig;
                    int config = adSourceConfig.adType;
                    // Type 0 builds a banner view. The container's own context is used when it is
                    // an Activity, and the refresh interval is set to 0 before `loadAD`.
                    if (config == 0) {
                        Activity activity = (Activity) context;
                        String placementId = adSourceConfig.placementId;
                        ViewGroup container = (ViewGroup) extra;
                        AdCallback callback = (AdCallback) payload;
                        if (container.getContext() instanceof Activity) {
                            activity = (Activity) container.getContext();
                        }
                        (holder.bannerView = new UnifiedBannerView(activity, placementId,
                                new AdManager2(holder, activity, placementId, callback, container))).setRefresh(0);
                        holder.bannerView.loadAD();
                    } else if (config == 1) {
                        // Type 1 updates the native view's default height from `retries` before
                        // loading a native unified ad.
                        NativeAdView.updateDefaultHeight((Activity) context, adSourceConfig.retries);
                        Activity activity = (Activity) context;
                        AdLoader.getInstance().loadNativeUnified(activity, reportKey, new SplashAdController((AdReporter) target, activity, adSourceConfig.placementId, (AdCallback) payload, (ViewGroup) extra));
                    } else if (config == 8) {
                        // Types 8 and 3 both get a delay from `getRate` with the source's `hits`.
                        // The last controller argument is 1 for the express load (type 8) and 0
                        // for the native unified load (type 3).
                        int delay = holder.getRate(config, adSourceConfig.hits);
                        AdLoader.getInstance().loadNativeExpress((Activity) context, reportKey, new InterstitialAdController(holder, (Activity) context, adSourceConfig.placementId, (AdCallback) payload, delay, 1));
                    } else if (config == 3) {
                        int delay = holder.getRate(config, adSourceConfig.hits);
                        AdLoader.getInstance().loadNativeUnified((Activity) context, reportKey, new InterstitialAdController(holder, (Activity) context, adSourceConfig.placementId, (AdCallback) payload, delay, 0));
                    } else if (config == 2) {
                        // Types 2 and 5 first close and destroy any current interstitial, so only
                        // one interstitial object stays alive. Their callbacks differ only in the
                        // last argument (2 or 0). Type 4 loads a reward video with 1.
                        holder.closeInterstitial();
                        holder.destroyInterstitial();
                        AdLoader.getInstance().loadInterstitial((Activity) context, reportKey, new AdLoadCallback((Activity) context, (AdCallback) payload, holder, adSourceConfig.placementId, 2));
                    } else if (config == 8) {
                        int delay = holder.getRate(config, adSourceConfig.hits);
                        AdLoader.getInstance().loadNativeExpress((Activity) context, reportKey, new InterstitialAdController(holder, (Activity) context, adSourceConfig.placementId, (AdCallback) payload, delay, 1));
                    } else if (config == 4) {
                        AdLoader.getInstance().loadRewardVideo((Activity) context, reportKey, new AdLoadCallback((Activity) context, (AdCallback) payload, holder, adSourceConfig.placementId, 1));
                    } else if (config == 5) {
                        holder.closeInterstitial();
                        holder.destroyInterstitial();
                        AdLoader.getInstance().loadInterstitial((Activity) context, reportKey, new AdLoadCallback((Activity) context, (AdCallback) payload, holder, adSourceConfig.placementId, 0));
                    } else {
                        // An adType this chain does not handle is reported as failure code 3.
                        holder.mainHandler.post(new AdCallbackTask((AdCallback) payload, 3, 0));
                    }
                } catch (Throwable e) {
                    // Any exception in this path reports code 3 through `postResult` with the
                    // reporter's main handler.
                    ScreenUtils.postResult((AdCallback) payload, 3, ((AdReporter)target).mainHandler);
                }
                break;
            default:
                handleConfigResponse(result);
        }
    }

    public BannerView(AdManagerCore target, AdCallback payload,Activity context,ViewGroup extra) {
        this.target = target;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
        this.type = 6;
    }

    public Object target;
    public final int type;
    public Object payload;
    public Object context;
    public Object extra;

    public BannerView(SplashAdController target, AdCallback payload,Activity context,ViewGroup extra) {
        this.target = target;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
        this.type = 1;
    }
    public BannerView(AdManager2 target, AdLoadState payload,AdSourceConfig context,String extra) {
        this.target = target;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
        this.type = 4;
    }

    public BannerView(AdManager2 target, AdLoadState payload,AdSourceConfig context,String extra,AdLoadListener adLoadListener) {
        this.target = target;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
        this.type = 5;
    }
    public BannerView(AdManager2 target, FeedAdLoader payload,AdSourceConfig context,String extra) {
        this.target = target;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
        this.type = 7;
    }
    public BannerView(AdReporter target, AdCallback payload,Activity context,ViewGroup extra) {
        this.target = target;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
        this.type = 3;
    }
    public BannerView(AdContextHolder target, AdCallback2 payload,Activity context,ViewGroup extra) {
        this.target = target;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
        this.type = 2;
    }

    /**
     * Handles type 2 replies for an `AdContextHolder`. Failures go through `showAdDelayed` with
     * code 3, and in most cases also through `reportAdEvent`.
     */
    private void handleAdResponse(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                ((AdContextHolder)target).showAdDelayed((AdCallback2) payload, 3);
                ((AdContextHolder)target).reportAdEvent((Activity) context, "", "", "", ScreenUtils.decode(new byte[]{}, new byte[]{}), "", 3, ScreenUtils.decode(new byte[]{}, new byte[]{}) + result);
                return;
            }
            // 解析 JSON 数据
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            int loadLimit = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            String primaryKey = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            String secondKey = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            String thirdKey = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            TextUtils.isEmpty(thirdKey);
            String resolvedKey = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            TextUtils.isEmpty(resolvedKey);
            ((AdContextHolder)target).sourceManager.parseConfig(!TextUtils.isEmpty(resolvedKey) ? resolvedKey : primaryKey, "");
            AdContextHolder.setLoadLimit((AdContextHolder) target, loadLimit);
            AdSourceConfig nextConfig = ((AdContextHolder)target).sourceManager.nextItem();
            if (code == 0 || nextConfig == null) {
                ((AdContextHolder)target).showAdDelayed((AdCallback2) payload, 3);
                // A failure event is only reported when the code is non-zero, which means the
                // reply was accepted but gave no usable source.
                if (code != 0) {
                    ((AdContextHolder)target).reportAdEvent((Activity) context, "", "", "", ScreenUtils.decode(new byte[]{}, new byte[]{}), secondKey, 3, ScreenUtils.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // Foreground state is read once here and later decides which containers the template
            // banners use.
            boolean isForeground = ActivityTracker.getInstance().foreground;
            String reportKey = ((AdContextHolder)target).sourceManager.lastConfig;
            int adType = nextConfig.adType;
            // For type 3 with templates enabled, `retries == -1` chooses a video load and any
            // other value an interstitial load. With templates disabled, type 3 always loads an
            // interstitial.
            if (adType == 3) {
                if (((AdContextHolder)target).isTemplateEnabled()) {
                if (nextConfig.retries == -1) {
                    ((AdContextHolder)target).loadVideoAd((Activity) context, nextConfig.placementId, reportKey, (AdCallback2) payload, secondKey, nextConfig.hits, -1L, ScreenUtils.decode(new byte[]{}, new byte[]{}));
                } else {
                    ((AdContextHolder)target).loadInterstitialAd((Activity) context, nextConfig.placementId, reportKey, (AdCallback2) payload, secondKey, nextConfig.hits, -1L, ScreenUtils.decode(new byte[]{}, new byte[]{}));
                }
                } else {
                    ((AdContextHolder)target).loadInterstitialAd((Activity) context, nextConfig.placementId, reportKey, (AdCallback2) payload, secondKey, nextConfig.hits, -1L, ScreenUtils.decode(new byte[]{}, new byte[]{}));
                }
            } else if (adType == 6) {
                ((AdContextHolder)target).loadVideoAd((Activity) context, nextConfig.placementId, reportKey, (AdCallback2) payload, secondKey, nextConfig.hits, -1L, ScreenUtils.decode(new byte[]{}, new byte[]{}));
            } else if (((AdContextHolder)target).isTemplateEnabled() && nextConfig.priority > 1 && nextConfig.adType == 8) {
                // Multi-banner mode is used when templates are enabled, type is 8 and priority is
                // above 1. It clears the previous containers and destroys every stored template
                // ad, swallowing errors, before building new ones.
                try {
                    // 移除 topContainer
                    AdContextHolder.detachView(((AdContextHolder)target).topContainer);
                    // 移除 bannerLayout
                    AdContextHolder.detachView(((AdContextHolder)target).bannerLayout);
                    // 销毁所有模板广告
                    for (Object templateAd : ((AdContextHolder)target).templateAds) {
                        ((MMTemplateAd) templateAd).destroy();
                    }
                    // 清空模板广告列表
                    ((AdContextHolder)target).templateAds.clear();
                } catch (Throwable e) {
                    // 捕获异常，避免崩溃
                }
                // 获取顶层视图和底部布局
                ViewGroup decorView = (ViewGroup)((Activity) context).getWindow().getDecorView();
                // The top frame is added last, so it draws above the decor's content.
                FrameLayout topLayout = new FrameLayout((Activity) context);
                decorView.addView(topLayout);
                ((AdContextHolder)target).topContainer = topLayout;
                FrameLayout bottomLayout2 = new FrameLayout((Activity) context);
                // Index 0 places the bottom frame beneath every existing child of the decor view.
                decorView.addView(bottomLayout2, 0);
                ((AdContextHolder)target).bannerLayout = bottomLayout2;
                ViewGroup template = AdDispatcher.getInstance().showOverlay((Activity) context, Gravity.BOTTOM, topLayout);
                // This branch already requires templates to be enabled, so only foreground state
                // matters. In the background both containers are the overlay from `showOverlay`;
                // in the foreground they are the new top and bottom frames.
                ViewGroup rootContainer = ((AdContextHolder)target).isTemplateEnabled() && !isForeground ? template : topLayout;
                ViewGroup finalContainer = ((AdContextHolder)target).isTemplateEnabled() && !isForeground ? template : bottomLayout2;
                int priority = nextConfig.priority;
                // One template load per priority step, each with its index. For example, priority
                // 3 gives calls with i = 0, 1 and 2.
                for (int i = 0; i < priority; i++) {
                    ((AdContextHolder)target).loadBannerTemplate((Activity) context, rootContainer, finalContainer, i, nextConfig.placementId, reportKey, (AdCallback2) payload, secondKey, nextConfig, -1L, ScreenUtils.decode(new byte[]{}, new byte[]{}));
                }
            } else if (nextConfig.adType == 8) {
                // A single type 8 banner loads into `extra` with the source's `hits` passed as the
                // first timing argument.
                int delayMs = nextConfig.hits;
                ((AdContextHolder)target).loadBannerAd(delayMs, -1L, (Activity) context, (ViewGroup) extra, (AdCallback2) payload, nextConfig.placementId, reportKey, secondKey, ScreenUtils.decode(new byte[]{}, new byte[]{}));
            } else {

                ((AdContextHolder)target).showAdDelayed((AdCallback2) payload, 3);
            }
        } catch (Throwable e) {
            ((AdContextHolder)target).showAdDelayed((AdCallback2) payload, 3);

            // The error text stays empty unless debug is on. With debug on, a JSON parse failure
            // reports the raw reply and any other exception reports the stack trace.
            String err = "";
            if (((AdContextHolder)target).debugEnabled) {
                err = AppUtils2.stackTraceToString(e);
                if (e instanceof JSONException) {
                    err = result;
                }
            }
            ((AdContextHolder)target).reportAdEvent((Activity) context, "", "", "",
                    ScreenUtils.decode(new byte[]{}, new byte[]{}), "", 3, err);

        }
    }

    /**
     * Used by type 4 and 5 instances: `payload` is the shared `AdLoadState` and `context` is the
     * source config. The ad joins the reward list for its placement. A positive weight sets the
     * `destroyed` flag, and the list is then re-sorted with comparator mode 7.
     */
    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        AdLoadState loadState = (AdLoadState)payload;
        AdSourceConfig sourceConfig = (AdSourceConfig)context;
        String p = sourceConfig.placementId;
        // Post-increment counts this response. The local value is re-read from `loadCount` before
        // it is compared.
        int loaded = loadState.loadCount++;

        try {
            if (mmRewardVideoAd != null) {
                List<MMRewardVideoAd> rewardAds = (List) loadState.adInfo.rewardAdsByKey.get(p);
                if (rewardAds == null) {
                    rewardAds = new ArrayList<>();
                }

                rewardAds.add(mmRewardVideoAd);
                if (rewardAds.size() > 0) {
                    loadState.adInfo.rewardAdsByKey.put(p, rewardAds);
                }

                if (ScreenUtils.parseLongSafe(mmRewardVideoAd.getWeight()) > 0L) {
                    loadState.destroyed = true;
                }

                if (loadState.destroyed) {
                    Collections.sort(rewardAds, new EntryComparator(7));
                }
            }
        } catch (Throwable e) {
        }

        // In weighted mode, completion is posted only when responses reach `retryCount` or
        // `retryCount` is 0. For example, with 3 expected loads the third response posts and the
        // first two return silently. Otherwise every response posts at once.
        if (AdRuntime.runtime.enabled) {
            if (loadState.destroyed) {
                loaded = loadState.loadCount;
                int retryCount = loadState.retryCount;
                if (loaded == retryCount || retryCount == 0) {
                    loadState.mainHandler.post(new RewardAdLoadRunnable(loadState, 0));
                }

                return;
            }
        }

        loadState.mainHandler.post(new RewardAdLoadRunnable(loadState, 0));
    }

    /**
     * A null error keeps any earlier stored error. The counter is pre-incremented, and completion
     * is posted when all responses are in, when `retryCount` is 0 or while `loading` is set. The
     * error is then passed to the manager with the `extra` key.
     */
    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        AdLoadState loadState = (AdLoadState)payload;
        if (mmAdError != null) {
            loadState.error = mmAdError;
        }

        int loaded = ++loadState.loadCount;
        int retryCount = loadState.retryCount;
        if (loaded == retryCount || retryCount == 0 || loadState.loading) {
            loadState.mainHandler.post(new RewardAdLoadRunnable(loadState, 0));
        }

        ((AdManager2)target).handleAdError(mmAdError, (String)extra);
    }

    /**
     * Same counting and posting scheme as the reward callback, but it fills the `cachedAds` list,
     * sorts with comparator mode 1 and posts `AdLoadTask` with mode 1.
     */
    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        AdLoadState loadState = (AdLoadState)payload;
        AdSourceConfig sourceConfig = (AdSourceConfig)context;
        String placement = sourceConfig.placementId;


        int loaded = loadState.loadCount++;
        if (mmFullScreenInterstitialAd != null) {
            try {
                List<MMFullScreenInterstitialAd> fullScreenAds = loadState.adInfo.cachedAds.get(placement);
                if (fullScreenAds == null) {
                    fullScreenAds = new ArrayList<>();
                }



                fullScreenAds.add(mmFullScreenInterstitialAd);
                if (fullScreenAds.size() > 0) {
                    loadState.adInfo.cachedAds.put(placement, fullScreenAds);
                }

                if (ScreenUtils.parseLongSafe(mmFullScreenInterstitialAd.getWeight()) > 0L) {
                    loadState.destroyed = true;
                }

                if (loadState.destroyed) {
                    Collections.sort(fullScreenAds, new EntryComparator(1));
                }
            } catch (Throwable e) {
            }
        }

        if (AdRuntime.runtime.enabled) {
            if (loadState.destroyed) {
                loaded = loadState.loadCount;
                int retryCount = loadState.retryCount;
                if (loaded == retryCount || retryCount == 0) {
                    loadState.mainHandler.post(new AdLoadTask(loadState, 1));
                }

                return;
            }
        }

        loadState.mainHandler.post(new AdLoadTask(loadState, 1));
    }

    /**
     * Error side of the interstitial load. It uses the same completion rule as the reward error
     * callback, posts `AdLoadTask` and forwards the error to the manager.
     */
    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {

        AdLoadState loadState = (AdLoadState)payload;
        if (mmAdError != null) {
            loadState.error = mmAdError;
        }

        int loaded = ++loadState.loadCount;
        int retryCount = loadState.retryCount;
        if (loaded == retryCount || retryCount == 0 || loadState.loading) {
            loadState.mainHandler.post(new AdLoadTask(loadState, 1));
        }

        ((AdManager2)target).handleAdError(mmAdError, (String)extra);
    }

    /**
     * Type 7 path: `payload` is a `FeedAdLoader`. All ads in the batch join the placement's pooled
     * list, and one positive-weight ad is enough to set `hasWeighted` and re-sort the pool with
     * mode 6.
     */
    @Override
    public void onFeedAdLoaded(List<MMFeedAd> feedAds) {
        final FeedAdLoader loader = (FeedAdLoader)payload;
        AdSourceConfig sourceConfig = (AdSourceConfig)context;
        String placement = sourceConfig.placementId;
        // Post-increment counts this batch as one attempt, whatever its size.
        int loaded = loader.attempts++;

        try {
            if (feedAds != null && feedAds.size() > 0) {



                List<MMFeedAd> cachedAds = loader.pool.ads.get(placement);
                if (cachedAds == null) {
                    cachedAds = new ArrayList<>();
                }

                cachedAds.addAll(feedAds);
                Iterator iterator = feedAds.iterator();

                while(iterator.hasNext()) {
                    MMFeedAd feedAd = (MMFeedAd)iterator.next();
                    if (feedAd != null && ScreenUtils.parseLongSafe(feedAd.getWeight()) > 0L) {
                        loader.hasWeighted = true;
                        break;
                    }
                }

                if (cachedAds.size() > 0) {
                    loader.pool.ads.put(placement, cachedAds);
                }

                if (loader.hasWeighted) {
                    Collections.sort(cachedAds, new EntryComparator(6));
                }
            }
        } catch (Throwable e) {
        }

        // In weighted mode the task is posted only when `attempts` equals `total` or `total` is 0,
        // for example on the 2nd of 2 batches. Otherwise it is posted on every batch.
        if (AdRuntime.runtime.enabled) {
            if (loader.hasWeighted) {
                loaded = loader.attempts;
                int retryCount = loader.total;
                if (loaded != retryCount && retryCount != 0) {
                    return;
                }

                loader.handler.post(new FeedAdLoadTask(loader, 1));
                return;
            }
        }

        loader.handler.post(new FeedAdLoadTask(loader, 1));
    }

    /**
     * Counts a failed attempt. The task is posted when attempts reach `total`, when `total` is 0
     * or when the loader is stopped, and the error then goes to the manager.
     */
    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        FeedAdLoader loader = (FeedAdLoader)payload;
        if (mmAdError != null) {
            loader.lastError = mmAdError;
        }

        int loaded = ++loader.attempts;
        int retryCount = loader.total;
        if (loaded == retryCount || retryCount == 0 || loader.stopped) {
            loader.handler.post(new FeedAdLoadTask(loader, 1));
        }

        ((AdManager2)target).handleAdError(mmAdError, (String)extra);
    }

    /**
     * Detaches a view from its parent when the parent is a ViewGroup. A null view or an unattached
     * view is a no-op, and errors are swallowed.
     */
    public static void removeFromParent(ViewGroup view) {
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(view);
                }
            } catch (Throwable e) {
            }
        }
    }

}
