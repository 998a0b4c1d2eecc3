package com.android.mi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.BallBlast.MiAdCallback;
import com.pelnetec.ads.ActivityTracker;
import com.pelnetec.ads.AdCallback2;
import com.pelnetec.ads.AdContextHolder;
import com.pelnetec.ads.AdCustomController;
import com.pelnetec.ads.ConfigLoadCallback;
import com.pelnetec.ads.FloatConfigCallback;
import com.pelnetec.ist.ScreenUtils;
import com.pelnetec.ist.SplashAdController;

/**
 * The game's ad facade over the ad layer's entry points (ScreenUtils). Every ad waits on the
 * online-time gate (StartActivity); an ad's result codes reach the game as one onSuccess or onFailed.
 */
public class MiAdManager {
    private static MiAdManager instance;

    public Application application;
    @SuppressLint("StaticFieldLeak")
    public Activity activity;
    public FrameLayout bannerContainer;

    public static synchronized MiAdManager getInstance() {
        if (instance == null) {
            instance = new MiAdManager();
        }
        return instance;
    }

    /**
     * Brings up what the entry points check: the config client and its controller, the activity
     * tracker (foreground), the CSJ SDK, the Xiaomi manager and its video ads.
     */
    public void initApp(Application application, String appId, String appKey, String csjAppId, String csjAppName) {
        this.application = application;
        Gs.init(application, new AdCustomController(application));
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        TTAdSdk.init(application, new TTAdConfig.Builder().appId(csjAppId).build());
        AdContextHolder.getInstance();
        ScreenUtils.videoAdEnabled = true;
    }

    /**
     * The game's screen: the floating icon's size and the ad scale, then the Xiaomi strategy config,
     * preloads, the floating icon (at its default place), the house ads and, once the screen is
     * shown (in the foreground), the banner; a failed banner falls back to the supply banner.
     */
    public void init(final Activity activity, int iconSize, int scale) {
        this.activity = activity;
        ScreenUtils.iconSize = iconSize;
        ScreenUtils.scaleValue = scale;
        if (!StartActivity.canOnline()) {
            return;
        }
        AdContextHolder holder = AdContextHolder.getInstance();
        holder.requestConfig(activity, holder.configKey, new ConfigLoadCallback(holder, activity, false, null));
        ScreenUtils.preloadAd(activity, Constans.DEFAULT_INTERSTIAL_POSITION_ID);
        ScreenUtils.preloadVideoAd(activity, Constans.DEFAULT_RewardVideo_POSITION_ID);
        holder.loadAd(activity, holder.placementFloat,
                new FloatConfigCallback(holder, new AdCallback2(new Result(null), 9), "", activity, 0, -1, -1));
        SplashAdController.getInstance().fetchConfig(activity, new Result(null));
        final FrameLayout banner = new FrameLayout(activity);
        bannerContainer = banner;
        activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // a view's post runs once it is attached: after the activity's resume, in the foreground
        banner.post(new Runnable() {
            @Override
            public void run() {
                ScreenUtils.loadBannerAd(activity, banner, new Result(null, new Runnable() {
                    @Override
                    public void run() {
                        ScreenUtils.loadExtraBannerAd(activity, banner, new Result(null));
                    }
                }));
            }
        });
    }

    public void showAdSplash(Activity activity) {
        if (StartActivity.canOnline()) {
            ScreenUtils.showSplashAd(activity, new Result(null));
        }
    }

    /** The default interstitial; when it fails, the supply one. */
    public void showInsert() {
        final Activity activity = this.activity;
        if (activity != null && StartActivity.canOnline()) {
            ScreenUtils.showInterstitialAd(activity, activity.findViewById(android.R.id.content), new Result(null, new Runnable() {
                @Override
                public void run() {
                    ScreenUtils.showLandscapeAd(activity, new Result(null));
                }
            }));
        }
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        if (!StartActivity.canOnline()) {
            callback.onFailed();
            return;
        }
        ScreenUtils.showRewardVideoAd(activity, new Result(callback), "");
    }

    public void exit(Activity activity) {
        activity.finish();
    }

    /**
     * One ad's result codes (5: video watched to its end, 6: rewarded/done; 2 closed, 3 failed,
     * 7 error, 8 ended without it) turned into the first onSuccess or onFailed; the other codes
     * (shown, clicked) answer nothing. A failure (3) runs the supply ad in place, when there is one.
     */
    public static final class Result extends AdCallback {
        public final MiAdCallback callback;
        public final Runnable supply;
        public boolean answered;

        public Result(MiAdCallback callback) {
            this(callback, null);
        }

        public Result(MiAdCallback callback, Runnable supply) {
            this.callback = callback;
            this.supply = supply;
        }

        @Override
        public void result(int code) {
            if (answered) {
                return;
            }
            if (code == 3 && supply != null) {
                answered = true;
                supply.run();
                return;
            }
            if (callback == null) {
                return;
            }
            if (code == 5 || code == 6) {
                answered = true;
                callback.onSuccess();
            } else if (code == 2 || code == 3 || code == 7 || code == 8) {
                answered = true;
                callback.onFailed();
            }
        }
    }
}
