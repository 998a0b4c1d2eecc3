package com.pelnetec.ads;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import com.pelnetec.ist.ScreenUtils;

public final class AdDispatcher implements Gs.ConfigCallback, MMAdTemplate.TemplateAdListener {
    public static AdDispatcher instance;
    public final Object handler;
    public final Object timeoutTask;
    public Object host;
    public Object container;
    public Object adCallback;

    public AdDispatcher() {
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new AdRunnable(this);
    }

    public AdDispatcher(AdManagerCore adManagerCore, DedupeAdCallback dedupAdCallback, Activity activity, AdCallback2 adCallback, AdCallback adCallback2) {
        this.timeoutTask = adManagerCore;
        this.container = dedupAdCallback;
        this.host = activity;
        this.adCallback = adCallback;
        this.handler = adCallback2;
    }

    public static AdDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdDispatcher.class) {
                if (instance == null) {
                    instance = new AdDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResult(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                ((DedupeAdCallback) this.container).result(3);
                return;
            }
            JSONObject jSONObject = new JSONObject("" + str);
            int optInt = jSONObject.optInt(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
            jSONObject.optInt(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
            jSONObject.optInt(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
            String optString = jSONObject.optString(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
            String optString2 = jSONObject.optString(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(optString2) && !TextUtils.isEmpty("") && "".contains(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}))) {
                optString2 = "";
            }
            String findConfigValue = AdManagerCore.findConfigValue((AdManagerCore) this.timeoutTask, ScreenUtils.defaultPath, optString2);
            if (!TextUtils.isEmpty(findConfigValue)) {
                optString = findConfigValue;
            }
            if (TextUtils.isEmpty(optString)) {
                optString = "";
            }
            if (!TextUtils.isEmpty(optString)) {
                ((AdManagerCore) this.timeoutTask).rewardSourceManager.parseConfig(optString, "");
            }
            AdSourceConfig config = ((AdManagerCore) this.timeoutTask).rewardSourceManager.nextItem();
            if (optInt == 0 || config == null) {
                ((DedupeAdCallback) this.container).result(3);
                return;
            }
            ((AdManagerCore) this.timeoutTask).destroyAllAds();
            int i = config.adType;
            if (i == 2) {
                ((AdManagerCore) this.timeoutTask).loadFullScreenVideo((Activity) this.host, (AdCallback2) this.adCallback, config.placementId, optString);
            } else if (i == 4) {
                ((AdManagerCore) this.timeoutTask).loadRewardVideo((Activity) this.host, (DedupeAdCallback) this.container, config.placementId, optString);
            } else if (i == 5) {
                ((AdManagerCore) this.timeoutTask).loadFullScreenVideoTyped((Activity) this.host, (AdCallback) this.handler, config.placementId, optString);
            } else {
                ((DedupeAdCallback) this.container).result(3);
            }
        } catch (Throwable th) {
            ((DedupeAdCallback) this.container).result(3);
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError mMAdError) {
        AdLoadState adLoadState = (AdLoadState) this.container;
        if (mMAdError != null) {
            adLoadState.error = mMAdError;
        }
        adLoadState.loadCount++;
        int i = adLoadState.retryCount;
        if (adLoadState.loadCount == i || i == 0 || adLoadState.loading) {
            adLoadState.mainHandler.post(new AdLoadRunnable(adLoadState, 1));
        }
        ((AdManager2) this.timeoutTask).handleAdError(mMAdError, (String) this.handler);
    }

    @Override
    public void onTemplateAdLoaded(List list) {
        if (list == null || list.size() <= 0) {
            onTemplateAdLoadError(new MMAdError(-1, "", ScreenUtils.xorDecode(new byte[]{}, new byte[]{})));
            return;
        }
        LoadedAd loadedAd = new LoadedAd();
        loadedAd.container = (FrameLayout) this.host;
        loadedAd.templates = list;
        AdLoadState adLoadState = (AdLoadState) this.container;
        String placementId = ((AdSourceConfig) this.adCallback).placementId;
        adLoadState.loadCount++;
        try {
            List cached = (List) ((LinkedHashMap) adLoadState.adInfo.adsByPlacement).get(placementId);
            if (cached == null) {
                cached = new ArrayList<>();
            }
            cached.add(loadedAd);
            if (cached.size() > 0) {
                ((LinkedHashMap) adLoadState.adInfo.adsByPlacement).put(placementId, cached);
            }
            // Once any loaded ad carries a price, keep the cached list sorted
            if (ScreenUtils.parseLong(loadedAd.getFirstWeight()) > 0L) {
                adLoadState.hasPrice = true;
            }
            if (adLoadState.hasPrice) {
                Collections.sort(cached, new EntryComparator(3));
            }
        } catch (Throwable th) {
        }
        String label = AdConstants.label;
        if (AdRuntime.runtime.enabled && adLoadState.hasPrice) {
            int loadCount = adLoadState.loadCount;
            int retryCount = adLoadState.retryCount;
            if (loadCount == retryCount || retryCount == 0) {
                adLoadState.mainHandler.post(new AdLoadRunnable(adLoadState, 1));
            }
        } else {
            adLoadState.mainHandler.post(new AdLoadRunnable(adLoadState, 1));
        }
    }

    public ViewGroup showOverlay(Activity activity, int gravity, ViewGroup viewGroup) {
        try {
            removeOverlay();
            this.adCallback = (WindowManager) activity.getSystemService(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            WindowManager windowManager = (WindowManager) activity.getSystemService(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.widthPixels;
            int i2 = displayMetrics.heightPixels;
            if (i > i2) {
                i = i2;
            }
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.gravity = gravity;
            layoutParams.width = i;
            layoutParams.height = -2;
            LinearLayout linearLayout = new LinearLayout(activity.getApplicationContext());
            this.container = linearLayout;
            linearLayout.setGravity(17);
            ((WindowManager) this.adCallback).addView((LinearLayout) this.container, layoutParams);
            LinearLayout linearLayout2 = new LinearLayout(activity.getApplicationContext());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(i, -2);
            linearLayout2.setGravity(17);
            linearLayout2.setOrientation(0);
            ((LinearLayout) this.container).addView(linearLayout2, layoutParams2);
            FrameLayout frameLayout = new FrameLayout(activity.getApplicationContext());
            linearLayout2.addView(frameLayout, new LinearLayout.LayoutParams(-2, -2));
            this.host = frameLayout;
            ((Handler) this.handler).removeCallbacks((AdRunnable) this.timeoutTask);
            ((Handler) this.handler).postDelayed((AdRunnable) this.timeoutTask, 13000L);
            return (FrameLayout) this.host;
        } catch (Throwable th) {
            th.printStackTrace();
            return viewGroup;
        }
    }

    public void removeOverlay() {
        try {
            ((Handler) this.handler).removeCallbacks((AdRunnable) this.timeoutTask);
            if (((LinearLayout) this.container) != null) {
                if (((WindowManager) this.adCallback) == null) {
                    this.adCallback = (WindowManager) ((LinearLayout) this.container).getContext().getSystemService(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                }
                ((WindowManager) this.adCallback).removeView((LinearLayout) this.container);
                this.container = null;
            }
        } catch (Throwable th) {
        }
    }

    public AdDispatcher(AdManager2 adManager2, FrameLayout frameLayout, AdLoadState adLoadState, AdSourceConfig adSourceConfig, String str) {
        this.timeoutTask = adManager2;
        this.host = frameLayout;
        this.container = adLoadState;
        this.adCallback = adSourceConfig;
        this.handler = str;
    }
}
