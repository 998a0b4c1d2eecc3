package com.pelnetec.ads;

import android.app.Activity;
import android.view.View;

import com.pelnetec.ist.ScreenUtils;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONObject;

/**
 * Reads what the mediation SDK keeps inside a loaded ad (the network's own ad and its info:
 * name, package, status) through reflection, by the field names the SDK uses; an info read from
 * the native bridge comes as a JSONObject and is read by the same keys.
 */
public class ReflectiveAdBridge {
    public static final String bridgeMethodName = ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
    public static final String label = ScreenUtils.xorDecode(new byte[]{}, new byte[]{});

    public static Object readField(Object obj, String name) {
        if (obj == null) {
            return null;
        }
        Class cls = obj.getClass();
        while (cls != null && cls != Object.class) {
            try {
                java.lang.reflect.Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (Throwable e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    public static String readText(Object info, String name) {
        if (info instanceof JSONObject) {
            return ((JSONObject) info).optString(name);
        }
        Object value = readField(info, name);
        return value == null ? "" : String.valueOf(value);
    }

    /** The network's ad inside a feed ad. */
    public static Object getInnerAd(MMFeedAd ad) {
        return readField(ad, ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
    }

    /** The info of the network's ad inside a feed ad. */
    public static Object getFeedAdInfo(MMFeedAd ad) {
        return readField(getInnerAd(ad), ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
    }

    public static Object getFullScreenInfo(MMFullScreenInterstitialAd ad) {
        return readField(readField(ad, ScreenUtils.xorDecode(new byte[]{}, new byte[]{})),
                ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
    }

    public static Object getTemplateInfo(MMTemplateAd ad) {
        return readField(readField(ad, ScreenUtils.xorDecode(new byte[]{}, new byte[]{})),
                ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
    }

    public static String getAdName(Object info) {
        return readText(info, ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
    }

    public static String extractTitle(Object info) {
        return getAdName(info);
    }

    /** The package name of the advertised app. */
    public static String toText(Object info) {
        return readText(info, ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
    }

    public static int getIntValue(Object info) {
        try {
            return Integer.parseInt(readText(info, ScreenUtils.xorDecode(new byte[]{}, new byte[]{})).trim());
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Marks a full-screen ad ready to show in the SDK's own state field. */
    public static void setFullScreenReady(MMFullScreenInterstitialAd ad) {
        Object inner = readField(ad, ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
        if (inner == null) {
            return;
        }
        Class cls = inner.getClass();
        while (cls != null && cls != Object.class) {
            try {
                java.lang.reflect.Field field = cls.getDeclaredField(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                field.setBoolean(inner, true);
                return;
            } catch (Throwable e) {
                cls = cls.getSuperclass();
            }
        }
    }

    /** The banner's view as it is placed in the activity. */
    public static View wrapBannerView(Activity activity, View view, int gravity) {
        return view;
    }

    /** The banner's content view as it is placed in its container. */
    public static View attachBannerView(View content, View target, int gravity, int shownFlag, int hiddenFlag) {
        return content;
    }
}
