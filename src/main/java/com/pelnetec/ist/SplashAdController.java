/*
 * Shows three kinds of ad views built from a JSON config: an inline banner added to a parent view,
 * a card in a one-minute popup window, and a floating overlay in a five-minute popup. It also
 * handles native ad load results and reports clicks. Each show path parses the config and skips
 * when the named package is already installed. It then applies a per-config show limit keyed by a
 * hex digest of the JSON text and removes the previous view of its kind before showing the new
 * one. Skips and failures are reported and answered by posting an AdCallbackTask with code 3,
 * while clicks use code 4; which constructor built an instance decides how its fields are read, so
 * each method works only on an instance built by the matching constructor.
 */
package com.pelnetec.ist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.ads.widget.AdBaseView;
import com.ads.widget.AdCardView;
import com.ads.widget.AdOverlayView;
import com.ads.widget.DownloadBannerView;
import com.ads.widget.NativeAdView;
import com.pelnetec.ads.*;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves three roles that share the same fields:
 * <ul>
 *   <li>the singleton controller: mainHandler is the main-thread Handler, container unused,
 *   state the exposure counter map, activity the current DownloadBannerView, placementId the
 *   current AdCardView and callback the current AdOverlayView;</li>
 *   <li>the native ad listener: state is the AdReporter, activity the Activity, placementId
 *   the placement, callback the AdCallback, container the ViewGroup and mainHandler receives the
 *   ad title;</li>
 *   <li>the click listener: state is the owning controller, mainHandler the Context, activity the
 *   package, placementId the ad id, callback the tag and container the AdCallback.</li>
 * </ul>
 */
public final class SplashAdController implements ConfigListener, AdClickListener {

    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-constructed controller.
     */
    public static volatile SplashAdController instance;

    public Object mainHandler;
    public final Object container;
    public final Object state;
    public Object activity;
    public Object placementId;
    public Object callback;

    /**
     * Singleton-role constructor; state is created as a map from digest string to Integer show
     * count, held only in memory for the life of this instance.
     */
    public SplashAdController() {
        mainHandler = new Handler(Looper.getMainLooper());
        container = null;
        state = new HashMap<>();
    }

    public SplashAdController(AdReporter holder, Activity activity, String placementId, AdCallback callback, ViewGroup container) {
        this.state = holder;
        this.activity = activity;
        this.placementId = placementId;
        this.callback = callback;
        this.container = container;
    }

    public SplashAdController(SplashAdController owner, Context context, String pkg, String adId, String tag, AdCallback callback) {
        this.state = owner;
        this.mainHandler = context;
        this.activity = pkg;
        this.placementId = adId;
        this.callback = tag;
        this.container = callback;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SplashAdController getInstance() {
        if (instance == null) {
            synchronized (SplashAdController.class) {
                if (instance == null) {
                    instance = new SplashAdController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the lowercase hex form of the digest of src's bytes in the platform default charset;
     * empty input or any exception from the digest lookup yields an empty string.
     */
    public static String digestHex(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            byte[] result = digest.digest(src.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Masking turns a signed byte such as -1 into 255, so toHexString gives two digits
                // rather than a sign-extended eight-digit value.
                int val = b & 0xff;
                String h = Integer.toHexString(val);
                // toHexString gives a single digit for values below 16 (10 gives "a"), so a prefix
                // is put before it to keep every byte the same width in the key.
                if (h.length() == 1) {
                    h = ScreenUtils.decode(new byte[]{}, new byte[]{}) + h;
                }
                sb.append(h);
            }
            return sb.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * Detaches the banner remembered in this.activity and empties the dispatcher's host; the casts
     * assume the singleton role, and any exception is swallowed so a wrong type simply does
     * nothing.
     */
    public void clearAds() {
        try {
            DownloadBannerView adView = (DownloadBannerView) this.activity;
            if (adView != null) {
                removeFromParent(adView);
            }
            ViewGroup host = (FrameLayout) AdDispatcher.getInstance().host;
            if (host != null) {
                host.removeAllViews();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * AdRequestState carries this controller, the callback and the activity so the config result
     * can be routed back to them.
     */
    public void fetchConfig(Activity activity, AdCallback callback) {
        AdRuntime.reporter.requestConfig(activity, ScreenUtils.decode(new byte[]{}, new byte[]{}), new AdRequestState(this, callback, activity));
    }

    /**
     * An empty config returns at once without calling the callback, unlike loadFloatingAd.
     */
    public void showAd(Activity activity, String jsonConfig, String tag, ViewGroup parent, AdCallback callback) {
        if (TextUtils.isEmpty(jsonConfig)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonConfig);
            String pkg = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            String adId = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            String mode = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            int maxShowCount = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));

            // When the advertised package is already installed, no view is built; the event is
            // reported and the callback receives code 3.
            if (!TextUtils.isEmpty(pkg) && AppUtils2.isPackageInstalled(activity, pkg)) {
                AdRuntime.reporter.reportAdEvent(activity, "", pkg, adId,
                        ScreenUtils.decode(new byte[]{125, 59, 124, -35, 71, -73, 15, 53, 97, 16, 110, -61, 69, -77, 4},
                                new byte[]{25, 82, 15, -83, 43, -42, 118, 113}),
                        tag, 3,
                        ScreenUtils.decode(new byte[]{100, -70, 108, 115, -98, -43, -88, -28, 4},
                                new byte[]{-127, 13, -34, -106, 48, 92, 64, 71}));
                ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
                return;
            }

            // Show limit: with maxShowCount 2, the first call finds no entry and stores 1, the
            // second reads 1 and stores 2, and the third reads 2, reports and rejects. A missing
            // field makes optInt return 0, which means no limit. The count is stored before the
            // view is built, so a later exception still uses up one show.
            if (maxShowCount > 0) {
                // The key covers the whole JSON text, so configs differing only in spacing or key
                // order are counted separately, while the same text shares one count across
                // showAd, loadAd and loadFloatingAd.
                String key = digestHex(jsonConfig);
                if (!TextUtils.isEmpty(key)) {
                    int count = 0;
                    if (((HashMap) state).containsKey(key)) {
                        count = (Integer) ((HashMap) state).get(key);
                        if (count >= maxShowCount) {
                            AdRuntime.reporter.reportAdEvent(activity, "", pkg, adId,
                                    ScreenUtils.decode(new byte[]{-58, 30, 64, -1, 94, -45, 67, -122, -38, 53, 82, -31, 92, -41, 72},
                                            new byte[]{-94, 119, 51, -113, 50, -78, 58, -62}),
                                    tag, 3,
                                    ScreenUtils.decode(new byte[]{126, -16, -61, 47, 91, 85, -41, -116, 33, -88, -51, 80},
                                            new byte[]{}) + count);
                            ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
                            return;
                        }
                    }
                    ((HashMap) state).put(key, count + 1);
                }
            }

            DownloadBannerView adView = new DownloadBannerView(activity);
            // The interaction callback keeps pkg, adId and tag so later clicks and events can be
            // reported against this ad.
            adView.bind(jsonObject, new AdInteractionCallback(this, activity, pkg, adId, tag, callback));

            // Runs before the new view is attached, so the banner from the previous call is gone
            // first.
            clearAds();
            // In the matching mode the view is posted to its own handler through AdRunnable and
            // not stored in this.activity; otherwise it is added to parent and remembered for the
            // next clearAds.
            if (ScreenUtils.decode(new byte[]{}, new byte[]{}).equals(mode)) {
                adView.mainHandler.post(new AdRunnable(adView));
            } else {
                parent.addView(adView);
                this.activity = adView;
            }
        } catch (Throwable t) {
            // Any exception, including a JSON parse error or a null parent, is reported with empty
            // package and ad id, and the callback receives code 3.
            AdRuntime.reporter.reportAdEvent(activity, "", "", "", ScreenUtils.decode(new byte[]{}, new byte[]{}), tag, 3, "");
            ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
        }
    }

    /**
     * An empty config or a context that is not an Activity posts code 3 rather than returning
     * silently; the Activity is needed later as the popup host.
     */
    public void loadFloatingAd(Context context, String jsonConfig, AdCallback callback, String tag) {
        if (TextUtils.isEmpty(jsonConfig) || !(context instanceof Activity)) {
            ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonConfig);
            String pkg = jsonObject.optString(ScreenUtils.decode(new byte[]{-125, 25, 79}, new byte[]{}));
            String adId = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            int maxShowCount = jsonObject.optInt(ScreenUtils.decode(new byte[]{},
                    new byte[]{101, 100, 13, -4, -21, -84, 13, -102}));

            if (!TextUtils.isEmpty(pkg) && AppUtils2.isPackageInstalled(context, pkg)) {
                AdRuntime.reporter.reportAdEvent(context, "", pkg, adId,
                        ScreenUtils.decode(new byte[]{-4, -96, 5, 7, -72, -109, -115, 32, -32, -116, 14, 30, -96}, new byte[]{}),
                        tag, 3, ScreenUtils.decode(new byte[]{}, new byte[]{}));
                ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
                return;
            }

            // Same show-limit rule as showAd, applied against the shared count map.
            if (maxShowCount > 0) {
                String key = digestHex(jsonConfig);
                if (!TextUtils.isEmpty(key)) {
                    int count = 0;
                    if (((HashMap) state).containsKey(key)) {
                        count = (Integer) ((HashMap) state).get(key);
                        if (count >= maxShowCount) {
                            AdRuntime.reporter.reportAdEvent(context, "", pkg, adId,
                                    ScreenUtils.decode(new byte[]{}, new byte[]{}), tag, 3,
                                    ScreenUtils.decode(new byte[]{-38, 7, -67, 34, -90, 21, 121, -15, -123, 95, -77, 93},
                                            new byte[]{}) + count);
                            ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
                            return;
                        }
                    }
                    ((HashMap) state).put(key, count + 1);
                }
            }

            AdOverlayView adView = new AdOverlayView(context);
            // The click listener is a new click-role instance whose state is this singleton, so
            // its clicks post on this singleton's main-thread handler.
            adView.bind(jsonObject, new SplashAdController(this, context, pkg, adId, tag, callback), new ButtonClickListener(this, callback));

            // Removing the previous overlay is guarded separately, so a failure here still lets
            // the new overlay be shown.
            try {
                BannerWindow.dismissCurrent();
                AdOverlayView previous = (AdOverlayView) this.callback;
                if (previous != null) {
                    removeFromParent(previous);
                }
            } catch (Throwable t) {
            }

            // Stored before the popup is shown, so the next call can detach this overlay.
            this.callback = adView;
            Activity host = (Activity) context;
            BannerWindow.dismissCurrent();
            // The popup is given 300000 ms, five minutes, and registered as BannerWindow.current
            // so the next dismissCurrent closes it.
            BannerWindow popup = new BannerWindow(host, 300000L, callback);
            BannerWindow.current = popup;
            popup.show(adView);
        } catch (Throwable t) {
            AdRuntime.reporter.reportAdEvent(context, "", "", "", ScreenUtils.decode(new byte[]{}, new byte[]{}), tag, 3, "");
            ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
        }
    }

    /**
     * Detaches v from its parent when the parent is a ViewGroup; a null view or any exception
     * during removal is swallowed.
     */
    public static void removeFromParent(AdBaseView v) {
        try {
            ViewParent parent = v.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(v);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Card variant of showAd with the same install check and show limit; an empty config also
     * returns without calling the callback.
     */
    public void loadAd(Activity activity, AdCallback callback, String jsonConfig, String tag) {
        if (TextUtils.isEmpty(jsonConfig)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonConfig);
            String pkg = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            String adId = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            String mode = jsonObject.optString(ScreenUtils.decode(new byte[]{}, new byte[]{}));
            int maxShowCount = jsonObject.optInt(ScreenUtils.decode(new byte[]{}, new byte[]{}));

            if (!TextUtils.isEmpty(pkg) && AppUtils2.isPackageInstalled(activity, pkg)) {
                AdRuntime.reporter.reportAdEvent(activity, "", pkg, adId,
                        ScreenUtils.decode(new byte[]{11, -90, 84, 87, -12, 104, 67, -120, 23, -122, 73, 84, -3, 123, 78},
                                new byte[]{111, -49, 39, 39, -104, 9, 58, -52}),
                        tag, 3,
                        ScreenUtils.decode(new byte[]{-93, 72, 60, 20, -54, 58, 22, -121, -61},
                                new byte[]{70, -1, -114, -15, 100, -77, -2, 36}));
                ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
                return;
            }

            if (maxShowCount > 0) {
                String key = digestHex(jsonConfig);
                if (!TextUtils.isEmpty(key)) {
                    int count = 0;
                    if (((HashMap) state).containsKey(key)) {
                        count = (Integer) ((HashMap) state).get(key);
                        if (count >= maxShowCount) {
                            AdRuntime.reporter.reportAdEvent(activity, "", pkg, adId,
                                    ScreenUtils.decode(new byte[]{36, -119, 25, 78, -36, 25, -68, -111, 56, -87, 4, 77, -43, 10, -79},
                                            new byte[]{64, -32, 106, 62, -80, 120, -59, -43}),
                                    tag, 3,
                                    ScreenUtils.decode(new byte[]{-9, 65, 27, 100, -15, 60, -40, 54, -88, 25, 21, 27},
                                            new byte[]{}) + count);
                            ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
                            return;
                        }
                    }
                    ((HashMap) state).put(key, count + 1);
                }
            }

            AdCardView adView = new AdCardView(activity);
            adView.bindData(jsonObject, new AdCardClickListener(this, activity, pkg, adId, tag, callback));

            // Closes the current popup and detaches the previous card before the new card is
            // placed.
            releaseTimer();
            // In the matching mode the card is posted through AdRunnable and not remembered;
            // otherwise it is stored in placementId and shown in a popup given 60000 ms, one
            // minute.
            if (ScreenUtils.decode(new byte[]{}, new byte[]{}).equals(mode)) {
                adView.mainHandler.post(new AdRunnable(adView));
            } else {
                this.placementId = adView;
                BannerWindow.dismissCurrent();
                BannerWindow popup = new BannerWindow(activity, 60000L, callback);
                BannerWindow.current = popup;
                popup.show(adView);
            }
        } catch (Throwable t) {
            AdRuntime.reporter.reportAdEvent(activity, "", "", "", ScreenUtils.decode(new byte[]{}, new byte[]{}), tag, 3, "");
            ((Handler) mainHandler).post(new AdCallbackTask(callback, 3, 1));
        }
    }

    /**
     * Dismisses BannerWindow's current popup and detaches the card in placementId; placementId is
     * not cleared, so it keeps pointing at the detached card until the next loadAd replaces it.
     */
    public void releaseTimer() {
        try {
            BannerWindow.dismissCurrent();
            AdCardView adView = (AdCardView) this.placementId;
            if (adView != null) {
                removeFromParent(adView);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Native-listener role: destroyBanner runs first so the previous native view is released.
     * holder.nativeAd is overwritten only when the list holds at least one ad, and only the first
     * ad is used.
     */
    @Override
    public void onSuccess(String jsonConfig, NativeAdLoadListener adAggregation) {
        try {
            AdReporter holder = (AdReporter) state;
            holder.destroyBanner();

            List nativeList = adAggregation.adList;
            if (nativeList != null && nativeList.size() > 0) {
                holder.nativeAd = (NativeUnifiedADData) nativeList.get(0);
            }

            if (holder.nativeAd != null) {
                // The view is attached to the container and resized before the ad is bound to it
                // and its video started.
                NativeAdView adView = new NativeAdView((Activity) activity);
                adView.bindAdData(holder.nativeAd, new ClickActionListener(this));

                ((ViewGroup) container).addView(adView);
                AdReporter.resizeBanner(holder, (Activity) activity, adView);
                holder.nativeAdView = adView;

                // In this role mainHandler only holds the ad title, so nothing here may post on it
                // as a Handler.
                this.mainHandler = holder.nativeAd.getTitle();

                // The event listener gets this instance and the config text, so later ad events
                // can be tied to this load.
                holder.nativeAd.setNativeAdEventListener(new AdListenerAdapter(this, jsonConfig));
                List<View> clickViews = adView.getClickableViews();
                holder.nativeAd.bindAdToView((Activity) activity, adView, null, clickViews);
                adView.playVideo();
            } else {
                // A missing ad is handled as an error with code 0 and an empty message, so it is
                // reported and answered with code 3.
                onError(0, "");
            }
        } catch (Throwable t) {
            ((AdReporter) state).reportEvent((Activity) activity, (String) placementId, "",
                    ScreenUtils.decode(new byte[]{}, new byte[]{}), 3, t.getMessage());
            // The failure result goes through the reporter's handler, because this.mainHandler in
            // this role is not a Handler.
            ScreenUtils.postResult((AdCallback) callback, 3, ((AdReporter) state).mainHandler);
        }
    }

    /**
     * Reports the numeric code, a separator and the message as one detail string, then posts code
     * 3 through the reporter's handler.
     */
    @Override
    public void onError(int code, String message) {
        ((AdReporter) state).reportEvent((Activity) activity, (String) placementId, "",
                ScreenUtils.decode(new byte[]{}, new byte[]{}), 3,
                code + ScreenUtils.decode(new byte[]{}, new byte[]{}) + message);
        ScreenUtils.postResult((AdCallback) callback, 3, ((AdReporter) state).mainHandler);
    }

    /**
     * Click-listener role: reports event type 4 with package, ad id and tag. It then posts code 4
     * on the owner's handler, because this.mainHandler here holds a Context and the AdCallback
     * sits in container.
     */
    @Override
    public void onAdClick() {
        AdRuntime.reporter.reportAdEvent((Context) mainHandler, "", (String) activity, (String) placementId,
                ScreenUtils.decode(new byte[]{}, new byte[]{}), (String) callback, 4, "");
        SplashAdController owner = (SplashAdController) this.state;
        AdCallback adCallback = (AdCallback) this.container;
        ((Handler) owner.mainHandler).post(new AdCallbackTask(adCallback, 4, 1));
    }
}
