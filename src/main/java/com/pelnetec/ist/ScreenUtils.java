package com.pelnetec.ist;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNewPE;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.ad.mediation.MMAdError;
import com.pelnetec.ads.*;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class ScreenUtils {

    public static StoreHost helper;
    public static String appName = "";
    public static boolean sdkReady;
    public static int lastScreenWidth;
    public static String defaultPath = "";
    public static boolean initialized;
    public static int scaleValue = 75;
    public static int counter;
    public static boolean videoAdEnabled;
    public static int minScale = 60;
    public static String channelCache = "";
    public static boolean pendingFlag;
    public static String cachedReferrer = "";

    public static void loadExtraBannerAd(Activity activity, FrameLayout layout, AdCallback callback) {
        if (AdReporter.getInstance().adConfig.isDisabled()) {
            callback.result(3);
            return;
        }
        AdReporter manager = AdReporter.getInstance();
        String tag = AdConstants.defaultTag;
        manager.loadOtherConfig(activity, decode(new byte[]{}, new byte[]{}),
                new BannerView(manager, callback, activity, layout));
    }

    public static String formatError(MMAdError error, String key) {
        return error + key;
    }

    // XOR with a repeating key, in place
    public static String decode(byte[] buf, byte[] key) {
        int bLen = buf.length;
        int kLen = key.length;
        for (int i = 0, j = 0; kLen > 0 && i < bLen; i++, j++) {
            if (j >= kLen) j = 0;
            buf[i] ^= key[j];
        }
        return new String(buf, StandardCharsets.UTF_8);
    }

    // Returns the first activity record that is not paused
    public static Activity findCurrentActivity() {
        try {
            Class<?> atCls = Class.forName(decode(new byte[]{}, new byte[]{}));
            Object at = atCls.getMethod(decode(new byte[]{}, new byte[]{}), (Class<?>[]) null).invoke(null, (Object[]) null);
            Field f = atCls.getDeclaredField(decode(new byte[]{}, new byte[]{}));
            f.setAccessible(true);
            Map<?, ?> map = (Map<?, ?>) f.get(at);
            for (Object o : map.values()) {
                Class<?> recCls = o.getClass();
                Field paused = recCls.getDeclaredField(decode(new byte[]{}, new byte[]{}));
                paused.setAccessible(true);
                if (!paused.getBoolean(o)) {
                    Field actF = recCls.getDeclaredField(decode(new byte[]{}, new byte[]{}));
                    actF.setAccessible(true);
                    return (Activity) actF.get(o);
                }
            }
        } catch (Throwable t) {
            decode(new byte[]{}, new byte[]{});
            Log.getStackTraceString(t);
        }
        return null;
    }

    public static void postResult(AdCallback callback, int code, Handler handler) {
        handler.post(new AdCallbackTask(callback, code, 0));
    }

    public static void launchMiniProgram(Context context, String appId, String userName, String path) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            if (api.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path == null ? "" : path;
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        } catch (Throwable th) {
        }
    }

    public static void preloadAd(Activity activity, String slot) {
        boolean sdkInitDone = initialized;
        if (!sdkInitDone ? TTAdSdk.isInitSuccess() : sdkInitDone) {
            AdConfig config = AdManagerCore.getInstance().adConfig;
            boolean ready = false;
            if (!TextUtils.isEmpty(config.rawConfig) && ((ArrayMap) config.weights).containsKey(config.keyFifth)) {
                int weight = (Integer) ((ArrayMap) config.weights).get(config.keyFifth);
                ready = weight == 100 || AdConfig.isValidWeight(weight);
            }
            if (!ready) {
                AdManagerCore core = AdManagerCore.getInstance();
                if (!core.loading) {
                    core.fetchConfig(activity, slot, new AdRequestState(core, slot, activity));
                }
            }
        }
    }

    public static void showRewardVideoAd(Activity activity, AdCallback callback, String extra) {
        boolean sdkInitDone = initialized;
        if ((!sdkInitDone ? TTAdSdk.isInitSuccess() : sdkInitDone) && !AdManagerCore.getInstance().adConfig.isLimited()) {
            if (!RequestThrottle.allowRequest(decode(new byte[]{}, new byte[]{}), 3000L)) {
                callback.result(3);
                return;
            }
            AdManagerCore core = AdManagerCore.getInstance();
            String slot = core.rewardSlot;
            core.fetchConfig(activity, slot, new RewardLoadCallback(core, callback, extra, slot, activity));
            return;
        }
        callback.result(3);
    }

    public static Object getStaticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String parseJsonField(String str) {
        try {
            if (TextUtils.isEmpty(str)) return "";
            JSONObject json = new JSONObject(str);
            return json.optString(decode(new byte[]{}, new byte[]{}));
        } catch (Throwable th) {
            return "";
        }
    }

    public static String decodeLower(byte[] buf, byte[] key) {
        return decode(buf, key).toLowerCase();
    }

    public static String xorDecode(byte[] buf, byte[] key) {
        return decode(buf, key);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static String getJsonString(JSONObject json) {
        if (json != null) {
            try {
                return json.optString(decode(new byte[]{}, new byte[]{}));
            } catch (Throwable th) {
                return "";
            }
        }
        return "";
    }

    public static void postStringResult(final AdCallback callback, final String data, final int code, Handler handler) {
        handler.post(new CallbackRunnable(callback, data, code));
    }

    public static boolean hasValidExtension(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            String[] parts = str.split(decode(new byte[]{}, new byte[]{}));
            if (parts != null && parts.length > 0) {
                String last = parts[parts.length - 1];
                if (last != null
                        && last.startsWith(decode(new byte[]{}, new byte[]{}))
                        && last.length() > 2) {
                    return true;
                }
            }
        } catch (Throwable th) {
        }
        return false;
    }

    public static long parseLongSafe(String str) {
        return parseLong(str);
    }

    public static long parseLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str);
        } catch (Throwable th) {
            return 0L;
        }
    }

    public static String resolveString(JSONObject json) {
        if (json != null) {
            try {
                String str = parseNestedField(json);
                if (TextUtils.isEmpty(str)) {
                    return json.optString(decode(new byte[]{}, new byte[]{}));
                }
                return str;
            } catch (Throwable th) {
                return "";
            }
        }
        return "";
    }

    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            int identifier = context.getResources().getIdentifier(decode(new byte[]{}, new byte[]{}),
                    decode(new byte[]{}, new byte[]{}),
                    decode(new byte[]{}, new byte[]{}));
            if (identifier > 0) {
                height = context.getResources().getDimensionPixelSize(identifier);
            }
        } catch (Throwable th) {
        }
        return height;
    }

    public static void enterFullScreen(Activity activity) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (Build.VERSION.SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode = 1;
            }
            window.setAttributes(attributes);
            int flags = window.getDecorView().getSystemUiVisibility() | 0x406;
            window.getDecorView().setSystemUiVisibility(flags);
        } catch (Throwable th) {
        }
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static WebView createWebView(Context context, AdClickListener webCallback) {
        WebView view = new WebView(context);
        view.setBackgroundColor(0);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setCacheMode(-1);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDatabaseEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(false);
        StringBuilder builder = new StringBuilder().append(context.getCacheDir().getAbsolutePath());
        byte[] buf = {};
        byte[] key = {};
        int i = 0;
        int j = 0;
        while (i < buf.length) {
            if (j >= key.length) {
                j = 0;
            }
            buf[i] ^= key[j];
            i++;
            j++;
        }
        settings.setDatabasePath(builder.append(new String(buf, StandardCharsets.UTF_8)).toString());
        view.setWebChromeClient(new EmptyChromeClient());
        view.setWebViewClient(new AdWebViewClient(view, webCallback));
        return view;
    }

    public static String parseNestedField(JSONObject json) {
        try {
            String str = json.optString(decode(new byte[]{}, new byte[]{}));
            JSONObject json2 = new JSONObject(str);
            json2.optString(decode(new byte[]{}, new byte[]{}));
            json2.optString(decode(new byte[]{}, new byte[]{}));
            return json2.optString(decode(new byte[]{}, new byte[]{}));
        } catch (Throwable th) {
            return "";
        }
    }

    public static Context getAppContext() {
        try {
            Class cls = Class.forName(decode(new byte[]{}, new byte[]{}));
            return (Context) cls.getDeclaredMethod(decode(new byte[]{}, new byte[]{}), (Class<?>[]) null)
                    .invoke(cls, (Object[]) null);
        } catch (Throwable th) {
            return null;
        }
    }

    public static void showInterstitialAd(final Activity activity, final FrameLayout host, final AdCallback callback) {
        if (videoAdEnabled && !AdContextHolder.getInstance().adConfig.isDisabled()) {
            if (!ActivityTracker.getInstance().foreground) {
                callback.result(3);
                return;
            }
            AdContextHolder contextHolder = AdContextHolder.getInstance();
            contextHolder.loadAd(activity, contextHolder.placementInterstitial, new BannerView(contextHolder, new AdCallback2(callback, 8), activity, host));
            return;
        }
        callback.result(3);
    }

    public static final int getScreenWidthDp(Context context) {
        return (int) ((context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static String readStoredValue(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            if (helper == null) {
                helper = new StoreHost(context);
            }
            StoreHost host = helper;
            if (host.readHandle == null) {
                host.readHandle = new KeyValueStore2(host, 0);
            }
            KeyValueStore2 handle = host.readHandle;
            try {
                String hex = handle.get3(HexUtil.encodeHex(key.getBytes(decode(new byte[]{}, new byte[]{}))));
                if (TextUtils.isEmpty(hex)) {
                    return "";
                }
                int length = hex.length() / 2;
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    int offset = i * 2;
                    bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
                }
                return HexUtil.decodeHex(bytes);
            } catch (Exception e) {
                return null;
            }
        }
        return "";
    }

    // Returns the first activity record that still holds an activity
    public static Activity findAnyActivity() {
        try {
            Class<?> atCls = Class.forName(decode(new byte[]{}, new byte[]{}));
            Object at = atCls.getMethod(decode(new byte[]{}, new byte[]{}), (Class<?>[]) null).invoke(null, (Object[]) null);
            Field f = atCls.getDeclaredField(decode(new byte[]{}, new byte[]{}));
            f.setAccessible(true);
            for (Object o : ((Map<?, ?>) f.get(at)).values()) {
                Field actF = o.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                actF.setAccessible(true);
                Activity activity = (Activity) actF.get(o);
                if (activity != null) {
                    return activity;
                }
            }
        } catch (Throwable t) {
            decode(new byte[]{}, new byte[]{});
            Log.getStackTraceString(t);
        }
        return null;
    }

    public static void invokeMethod(Object obj, String methodName, Class[] types, Object[] args) {
        try {
            Class<?> cls = obj.getClass();
            Method method = null;
            while (cls != Object.class) {
                try { method = cls.getDeclaredMethod(methodName, types); break; } catch (Exception e) {
                    cls = cls.getSuperclass();
                }
            }
            method.setAccessible(true);
            method.invoke(obj, args);
        } catch (Throwable th) {
        }
    }

    public static void finishAdsAndLaunch(Activity activity) {
        ActivityTracker instance = ActivityTracker.getInstance();
        boolean has = false;
        try {
            ConcurrentHashMap weakActivities = instance.weakActivities;
            if (weakActivities != null) {
                Iterator iterator = weakActivities.entrySet().iterator();
                while (iterator.hasNext()) {
                    Reference weakReference = (WeakReference) ((Map.Entry) iterator.next()).getValue();
                    if (weakReference != null) {
                        has = true;
                        Activity activity2 = (Activity) weakReference.get();
                        if (activity2 != null && (activity2 instanceof RewardVideoAdActivityNewPE || activity2 instanceof WebViewActivity)
                                && !activity2.isFinishing()) {
                            activity2.finish();
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        instance.weakActivities.clear();
        if (!has) {
            try {
                Class<?> cls = findLauncherActivity(activity);
                if (cls != null) { activity.startActivity(new Intent(activity, cls)); activity.overridePendingTransition(0, 0); } else {
                    activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())); activity.overridePendingTransition(0, 0);
                }
            } catch (Throwable th2) {
            }
        }
    }

    public static Class findLauncherActivity(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(decode(new byte[]{}, new byte[]{}));
            intent.setPackage(activity.getPackageName());
            Iterator<ResolveInfo> iterator = activity.getPackageManager().queryIntentActivities(intent, 131072).iterator();
            if (iterator.hasNext()) {
                return Class.forName(iterator.next().activityInfo.name);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void showSplashAd(final Activity activity, final AdCallback callback) {
        boolean sdkInitDone = initialized;
        if (!sdkInitDone ? TTAdSdk.isInitSuccess() : sdkInitDone) {
            AdConfig config = AdManagerCore.getInstance().adConfig;
            boolean ready = false;
            if (!TextUtils.isEmpty(config.rawConfig) && ((ArrayMap) config.weights).containsKey(config.keySeventh)) {
                int weight = (Integer) ((ArrayMap) config.weights).get(config.keySeventh);
                ready = weight == 100 || AdConfig.isValidWeight(weight);
            }
            if (!ready) {
                AdManagerCore adLoader = AdManagerCore.getInstance();
                adLoader.fetchConfig(activity, adLoader.splashSlot, new AdLoader3(adLoader, callback, "", adLoader.splashSlot, activity));
                return;
            }
        }
        callback.result(3);
    }

    public static JSONObject getInterstitialAdJson(UnifiedInterstitialAD interstitialAD) {
        if (interstitialAD != null) {
            try {
                Object field1 = getFieldValue(interstitialAD, decode(new byte[]{}, new byte[]{}));

                Field field2F = field1.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field2F.setAccessible(true);
                Object field2 = field2F.get(field1);

                Field field3F = field2.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field3F.setAccessible(true);
                Object field3 = field3F.get(field2);

                Field field4F = field3.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field4F.setAccessible(true);
                Object field4 = field4F.get(field3);

                Field field5F = field4.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field5F.setAccessible(true);
                Object field5 = field5F.get(field4);

                Field field6F = field5.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field6F.setAccessible(true);
                Object field6 = field6F.get(field5);

                if (field6 != null && (field6 instanceof JSONObject)) {
                    return (JSONObject) field6;
                }
            } catch (Throwable th) {
            }
        }
        return null;
    }

    public static Object callNoArgMethod(Object obj, String methodName) {
        Object result = null;
        try {
            Class<?> cls = obj.getClass();
            Method method = null;
            while (cls != Object.class) {
                try { method = cls.getDeclaredMethod(methodName, (Class<?>[]) null); break; } catch (Exception e) {
                    cls = cls.getSuperclass();
                }
            }
            method.setAccessible(true);
            result = method.invoke(obj, (Object[]) null);
        } catch (Throwable th) {
        }
        return result;
    }

    // Clamps the scale to [60, 150], or 75 when the loader is not ready
    public static int getClampedScale() {
        boolean active = AdFlags.active;
        String tag = AdConstants.defaultTag;
        if (!AdContextHolder.getInstance().isReady()) {
            return 75;
        }
        int scale = scaleValue;
        if (scale <= 60) {
            return 60;
        }
        if (scale >= 150) {
            return 150;
        }
        return scale;
    }

    public static String getExpressAdJson(TTNativeExpressAd expressAd) {
        String result = "";
        try {
            Field field1F = expressAd.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field1F.setAccessible(true);
            Object field1 = field1F.get(expressAd);
            Field field2F = field1.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field2F.setAccessible(true);
            Object info = getFieldValue(field2F.get(field1), decode(new byte[]{}, new byte[]{}));
            if (info != null) {
                JSONObject json = new JSONObject("" + info);
                json.remove(decode(new byte[]{}, new byte[]{}));
                result = json.toString();
            }
        } catch (Throwable th) {
        }
        return result;
    }

    public static void updateScale(Context context, int value) {
        if (value > 0 && lastScreenWidth != value) {
            try {
                int heightDp = getScreenHeightDp(context);
                int widthDp = getScreenWidthDp(context);
                int screenHeightDp = heightDp;
                if (heightDp <= widthDp) {
                    screenHeightDp = widthDp;
                }
                float f = 739.0f;
                float f2 = (screenHeightDp * 1.0f) / f;
                if (f2 > 0.0f) {
                    scaleValue = (int) (f2 * value);
                    lastScreenWidth = value;
                }
            } catch (Throwable th) {
                scaleValue = value;
            }
        }
    }

    public static int hasAdData(TTNativeExpressAd expressAd) {
        try {
            Field field1F = expressAd.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field1F.setAccessible(true);
            Object field1 = field1F.get(expressAd);
            Field field2F = field1.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field2F.setAccessible(true);
            Object field2 = field2F.get(field1);
            Field field3F = field2.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field3F.setAccessible(true);
            Object field3 = field3F.get(field2);
            if (field3 != null && !"".equals(field3)) {
                return 1;
            }
        } catch (Throwable th) {
        }
        return 0;
    }

    public static String getFullScreenAdInfo(TTFullScreenVideoAd videoAd) {
        try {
            Field field1F = videoAd.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field1F.setAccessible(true);
            Object field1 = field1F.get(videoAd);
            Field field2F = field1.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field2F.setAccessible(true);
            Object info = getFieldValue(field2F.get(field1), decode(new byte[]{}, new byte[]{}));
            if (info != null) {
                JSONObject json = new JSONObject("" + info);
                json.remove(decode(new byte[]{}, new byte[]{}));
                return json.toString();
            }
        } catch (Throwable th) {
        }
        return "";
    }

    public static ObjectAnimator createWobbleAnimator(TextView textView) {
        PropertyValuesHolder ofKeyframe = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(0.1f, 0.9f), Keyframe.ofFloat(0.2f, 0.9f), Keyframe.ofFloat(0.3f, 1.1f), Keyframe.ofFloat(0.4f, 1.1f), Keyframe.ofFloat(0.5f, 1.1f), Keyframe.ofFloat(0.6f, 1.1f), Keyframe.ofFloat(0.7f, 1.1f), Keyframe.ofFloat(0.8f, 1.1f), Keyframe.ofFloat(0.9f, 1.1f), Keyframe.ofFloat(1.0f, 1.0f));

        PropertyValuesHolder ofKeyframe2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(0.1f, 0.9f), Keyframe.ofFloat(0.2f, 0.9f), Keyframe.ofFloat(0.3f, 1.1f), Keyframe.ofFloat(0.4f, 1.1f), Keyframe.ofFloat(0.5f, 1.1f), Keyframe.ofFloat(0.6f, 1.1f), Keyframe.ofFloat(0.7f, 1.1f), Keyframe.ofFloat(0.8f, 1.1f), Keyframe.ofFloat(0.9f, 1.1f), Keyframe.ofFloat(1.0f, 1.0f));

        PropertyValuesHolder ofKeyframe3 = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.1f, -3.0f), Keyframe.ofFloat(0.2f, -3.0f), Keyframe.ofFloat(0.3f, 3.0f), Keyframe.ofFloat(0.4f, -3.0f), Keyframe.ofFloat(0.5f, 3.0f), Keyframe.ofFloat(0.6f, -3.0f), Keyframe.ofFloat(0.7f, 3.0f), Keyframe.ofFloat(0.8f, -3.0f), Keyframe.ofFloat(0.9f, 3.0f), Keyframe.ofFloat(1.0f, 0f));
        // Only the rotation holder is animated
        ObjectAnimator duration = ObjectAnimator.ofPropertyValuesHolder(textView, ofKeyframe3).setDuration(1500);
        return duration;
    }

    public static void saveStoredValue(Context context, String key, String value) {
        if (context != null) {
            KeyValueStore2 handle = null;
            try {
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    return;
                }
                String encodedKey = HexUtil.encodeHex(key.getBytes(decode(new byte[]{}, new byte[]{})));
                String encodedValue = HexUtil.encodeHex(value.getBytes(decode(new byte[]{}, new byte[]{})));
                if (helper == null) {
                    helper = new StoreHost(context);
                }
                StoreHost host = helper;
                if (host.writeHandle == null) {
                    host.writeHandle = new KeyValueStore2(host, 1);
                }
                handle = host.writeHandle;
                handle.put3(encodedKey, encodedValue);
            } catch (Exception e) {
            } finally {
                if (handle != null) {
                    StoreHost.executor.execute(new AdActionTask(handle));
                }
            }
        }
    }

    public static void preloadVideoAd(Activity activity, String slot) {
        if (videoAdEnabled) {
            AdConfig config = AdContextHolder.getInstance().adConfig;
            if (!TextUtils.isEmpty(config.rawConfig) && ((ArrayMap) config.weights).containsKey(config.keyFifth)) {
                int weight = (Integer) ((ArrayMap) config.weights).get(config.keyFifth);
                if (weight == 100 || AdConfig.isValidWeight(weight)) {
                    return;
                }
            }
            AdContextHolder contextHolder = AdContextHolder.getInstance();
            contextHolder.loadAd(activity, slot, new AdRequestState(contextHolder, slot, activity));
        }
    }

    // Looks up a field through the class hierarchy
    public static Object getFieldValue(Object obj, String fieldName) {
        if (obj == null) return null;
        try {
            Class<?> currentClass = obj.getClass();
            Field field = null;
            while (currentClass != Object.class) {
                try {
                    field = currentClass.getDeclaredField(fieldName);
                    break;
                } catch (Exception e) {
                    currentClass = currentClass.getSuperclass();
                }
            }
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    public static boolean isTopActivity(Activity activity, String str) {
        boolean z = false;
        try {
            if (!TextUtils.isEmpty(str)) {
                byte[] array = {};
                byte[] array2 = {};
                int i = 0;
                int decodeIndex = 0;
                while (i < array.length) {
                    if (decodeIndex >= array2.length) {
                        decodeIndex = 0;
                    }
                    array[i] ^= array2[decodeIndex];
                    i++;
                    decodeIndex++;
                }

                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = ((ActivityManager) activity.getSystemService(
                        new String(array, StandardCharsets.UTF_8)
                )).getRunningTasks(1);
                boolean isMatch = runningTaskInfoList != null && runningTaskInfoList.size() > 0 && str.equals(runningTaskInfoList.get(0).topActivity.getClassName());

                if (isMatch) {
                    z = true;
                }
            }
        } catch (Throwable th) {
        }
        return z;
    }

    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; children != null && i < children.length; i++) {
                if (!deleteRecursively(new File(file, children[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static void loadBannerAd(final Activity activity, final FrameLayout frameLayout, final AdCallback callback) {
        boolean sdkInitDone = initialized;
        boolean isInit = !sdkInitDone ? TTAdSdk.isInitSuccess() : sdkInitDone;
        if (isInit) {
            AdManagerCore adManagerCore = AdManagerCore.getInstance();
            AdConfig adConfig = adManagerCore.adConfig;
            if (!adConfig.isDisabled()) {
                ActivityTracker adConfigHolder = ActivityTracker.getInstance();
                if (!adConfigHolder.foreground) {
                    callback.result(3); return;
                }
                AdManagerCore core = AdManagerCore.getInstance();
                core.fetchConfig(activity, core.bannerSlot, new BannerView(core, callback, activity, frameLayout));
                return;
            }
        }
        callback.result(3);
    }

    public static void showLandscapeAd(final Activity activity, final AdCallback callback) {
        if (videoAdEnabled && !AdContextHolder.getInstance().adConfig.isLimited()) {
            if (activity.getResources().getConfiguration().orientation == 2) {
                callback.result(3);
                return;
            }
            AdContextHolder contextHolder = AdContextHolder.getInstance();
            contextHolder.loadAd(activity, contextHolder.placementLandscape, new ConfigResponseCallback(contextHolder, callback, "", contextHolder.placementLandscape, activity, null, -1L));
            return;
        }
        callback.result(3);
    }

    public static int hasAdContent(TTNativeExpressAd expressAd) {
        try {
            Field field1F = expressAd.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field1F.setAccessible(true);
            Object field1 = field1F.get(expressAd);
            Field field2F = field1.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field2F.setAccessible(true);
            Object field2 = field2F.get(field1);
            if (field2 != null && !"".equals(field2)) {
                return 1;
            }
        } catch (Throwable th) {
        }
        return 0;
    }

    public static int getScreenRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(decode(new byte[]{}, new byte[]{}));
        Display d = wm.getDefaultDisplay();
        Point pt = new Point();
        d.getRealSize(pt);
        return pt.y;
    }

    public static JSONObject getRewardAdJson(RewardVideoAD rewardVideoAD) {
        if (rewardVideoAD != null) {
            try {
                Field field1F = rewardVideoAD.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field1F.setAccessible(true);
                Object field1 = field1F.get(rewardVideoAD);

                Field field2F = field1.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field2F.setAccessible(true);
                Object field2 = field2F.get(field1);

                Field field3F = field2.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field3F.setAccessible(true);
                Object field3 = field3F.get(field2);

                Field field4F = field3.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
                field4F.setAccessible(true);
                Object field4 = field4F.get(field3);

                if (field4 != null && (field4 instanceof JSONObject)) {
                    JSONObject jsonObject = (JSONObject) field4;
                    decode(new byte[]{}, new byte[]{});
                    decode(new byte[]{}, new byte[]{});
                    jsonObject.toString();
                    return jsonObject;
                }
            } catch (Throwable th) {
            }
        }
        return null;
    }

    public static final int getScreenHeightDp(Context context) {
        return ((int) ((context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density) + 0.5f));
    }

    public static Context findApplication() {
        try {
            Class cls = Class.forName(decode(new byte[]{}, new byte[]{}));
            return (Context) cls.getDeclaredMethod(decode(new byte[]{}, new byte[]{}), (Class<?>[]) null).invoke(cls, (Object[]) null);
        } catch (Throwable th) {
            return null;
        }
    }

    public static int getScreenRealWidth(Context c) {
        WindowManager wm = (WindowManager) c.getApplicationContext().getSystemService(decode(new byte[]{}, new byte[]{}));
        Display d = wm.getDefaultDisplay();
        Point pt = new Point();
        d.getRealSize(pt);
        return pt.x;
    }

    public static void setStaticField(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Throwable th) {
        }
    }

    public static String getNestedString(JSONObject json) {
        if (json != null) {
            try {
                JSONObject json2 = new JSONObject(json.optString(decode(new byte[]{}, new byte[]{})));
                String result = json2.optString(decode(new byte[]{}, new byte[]{}));
                json2.optString(decode(new byte[]{}, new byte[]{}));
                json2.optString(decode(new byte[]{}, new byte[]{}));
                return result;
            } catch (Throwable th) {
                return "";
            }
        } else {
            return "";
        }
    }

    // An SDK version with no known field path: the type stays unknown
    public static int getDefaultAdType(TTNativeExpressAd expressAd) {
        return 0;
    }

    public static int hasAdContentField(TTNativeExpressAd expressAd) {
        try {
            Field field1F = expressAd.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field1F.setAccessible(true);
            Object field1 = field1F.get(expressAd);
            Field field2F = field1.getClass().getDeclaredField(decode(new byte[]{}, new byte[]{}));
            field2F.setAccessible(true);
            Object field2 = field2F.get(field1);
            if (field2 != null && !"".equals(field2)) {
                return 1;
            }
        } catch (Throwable th) {
        }
        return 0;
    }

    public static Object invokeStaticMethodWithLoader(ClassLoader loader, String className, String methodName, Class[] types, Object[] args) {
        try {
            Method method = loader.loadClass(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable th) {
            return null;
        }
    }

    public static String parseJsonCode(String str) {
        try {
            if (TextUtils.isEmpty(str)) return "";
            return new JSONObject(str).optString(decode(new byte[]{}, new byte[]{}));
        } catch (Throwable th) {
            return "";
        }
    }

    // Resolves the package that launched the activity, caching the result
    public static String getCallerPackage(Activity activity) {
        try {
            if (!TextUtils.isEmpty(cachedReferrer) && !cachedReferrer.equals(activity.getPackageName())) {
                return cachedReferrer;
            }
            Object activityManager;
            if (Build.VERSION.SDK_INT <= 25) {
                activityManager = Class.forName(decode(new byte[]{}, new byte[]{}))
                        .getMethod(decode(new byte[]{}, new byte[]{}), (Class<?>[]) null).invoke(null, (Object[]) null);
            } else {
                byte[] buf = {};
                byte[] key = {};
                int j = 0;
                int i = 0;
                while (i < buf.length) {
                    if (j >= key.length) {
                        j = 0;
                    }
                    buf[i] ^= key[j];
                    i++;
                    j++;
                }
                activityManager = ActivityManager.class.getMethod(new String(buf, StandardCharsets.UTF_8), (Class<?>[]) null)
                        .invoke(null, (Object[]) null);
            }
            IBinder token = (IBinder) Activity.class
                    .getMethod(decode(new byte[]{}, new byte[]{}), (Class<?>[]) null).invoke(activity, (Object[]) null);
            String name = (String) activityManager.getClass()
                    .getMethod(decode(new byte[]{}, new byte[]{}), IBinder.class)
                    .invoke(activityManager, token);
            String trimmed = name == null ? "" : name.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                cachedReferrer = trimmed;
                return trimmed;
            }
        } catch (Throwable th) {
        }
        String referrerName;
        try {
            Uri referrer = activity.getReferrer();
            if (referrer == null || TextUtils.isEmpty(referrerName = referrer.toString())) {
                byte[] buf = {};
                byte[] key = {};
                int i = 0;
                int j = 0;
                while (i < buf.length) {
                    if (j >= key.length) {
                        j = 0;
                    }
                    buf[i] ^= key[j];
                    i++;
                    j++;
                }
                Field field = Activity.class.getDeclaredField(new String(buf, StandardCharsets.UTF_8));
                field.setAccessible(true);
                referrerName = (String) field.get(activity);
            }
        } catch (Throwable th) {
            referrerName = "";
        }
        if (!TextUtils.isEmpty(referrerName)) {
            cachedReferrer = referrerName;
            return referrerName;
        }
        return "";
    }
}
