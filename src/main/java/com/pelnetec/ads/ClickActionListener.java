/*
 * One click handler shared by many ad widgets and controllers. Each constructor stores its
 * argument as target and fixes an action code, and onClick switches on that code, casts target
 * back to the matching type and runs its close behavior. Most cases either detach a view from its
 * parent ViewGroup, or tear down an ad through its controller and report result code 2 by a
 * callback or a delayed show, in some cases also logging an event through reportAdEvent. Action 10
 * opens the privacy screen for an Activity, and the default finishes a WebViewActivity.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ads.widget.AdOverlayView;
import com.ads.widget.BannerAdController;
import com.ads.widget.DragFrameLayout;
import com.ads.widget.FeedAdView;
import com.ads.widget.NativeAdView;
import com.android.gs.mi.AdCallback;
import com.game.privacy.PrivacyManager;
import com.mi.mobilead.activity.WebViewActivity;
import com.pelnetec.ist.NativeAdController;
import com.pelnetec.ist.SplashAdController;

import java.util.Objects;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Kept as Object and cast back by onClick according to action, so each action must stay paired
     * with the target type its constructor accepts.
     */
    public final Object target;
    /**
     * Codes 0 to 13 have their own case, and any other value falls to the default branch, which
     * expects a WebViewActivity target.
     */
    public final int action;

    public ClickActionListener(DragFrameLayout view) {
        action = 0;
        target = view;
    }

    public ClickActionListener(SplashAdController manager) {
        action = 1;
        target = manager;
    }

    public ClickActionListener(InterstitialAdController loader) {
        action = 2;
        target = loader;
    }

    public ClickActionListener(BannerAdController view) {
        action = 3;
        target = view;
    }

    public ClickActionListener(RewardAdController handler) {
        action = 4;
        target = handler;
    }

    public ClickActionListener(NativeAdController loader) {
        action = 5;
        target = loader;
    }

    public ClickActionListener(AdOverlayView view) {
        action = 6;
        target = view;
    }

    public ClickActionListener(FeedAdView view) {
        action = 7;
        target = view;
    }

    public ClickActionListener(FeedBannerLoader loader) {
        action = 8;
        target = loader;
    }

    /**
     * Only the handler is kept; the extra EmptyMarker argument selects action 9 instead of action
     * 4 for the same target type.
     */
    public ClickActionListener(RewardAdController handler, EmptyMarker holder) {
        action = 9;
        target = handler;
    }

    public ClickActionListener(Activity activity) {
        action = 10;
        target = activity;
    }

    public ClickActionListener(FloatAdController controller) {
        action = 11;
        target = controller;
    }

    public ClickActionListener(NativeAdView view) {
        action = 12;
        target = view;
    }

    public ClickActionListener(ActivityAdController controller) {
        action = 13;
        target = controller;
    }

    public ClickActionListener(WebViewActivity activity) {
        action = 14;
        target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DragFrameLayout v = (DragFrameLayout) target;
                Objects.requireNonNull(v);
                // Removes the view only when its parent is a ViewGroup, and any Throwable is
                // swallowed, so a click on an already detached view or a failed removal does
                // nothing.
                try {
                    ViewParent parent = v.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(v);
                    }
                } catch (Throwable e) {
                }
                break;
            }
            case 1: {
                ((AdReporter) ((SplashAdController) target).state).destroyBanner();
                // Before this, the state, cast to AdReporter, destroys its banner; the callback
                // then gets result 2 posted on that state's main handler.
                SplashAdController manager = (SplashAdController) target;
                AdHelper.postResult((AdCallback) manager.callback, 2, ((AdReporter) manager.state).mainHandler);
                break;
            }
            case 2: {
                InterstitialAdController loader = (InterstitialAdController) target;
                // Closes before destroying, then posts result 2 to the callback on the ad
                // controller's main handler.
                loader.adController.closeInterstitial();
                loader.adController.destroyInterstitial();
                AdHelper.postResult(loader.callback, 2, loader.adController.mainHandler);
                break;
            }
            case 3: {
                BannerAdController v = (BannerAdController) target;
                // The router's target is cast to RewardAdController; its controller is told the ad
                // closed and schedules a delayed show with result 2.
                AdEventRouter listener = v.adListener;
                if (listener != null) {
                    ((RewardAdController) listener.target).controller.onAdClosed();
                    RewardAdController handler = (RewardAdController) listener.target;
                    handler.controller.showAdDelayed(handler.callback, 2);
                }
                // The pending dismissTask is removed whether or not a listener exists, so an
                // automatic dismiss cannot run after this manual close.
                v.mainHandler.removeCallbacks(v.dismissTask);
                break;
            }
            case 4: {
                ((RewardAdController) target).controller.destroyFloatAds();
                ((RewardAdController) target).controller.showAdDelayed(((RewardAdController) target).callback, 2);
                // After float ads are destroyed and a delayed show with result 2 is scheduled, an
                // event is reported from the handler's fields; adId is passed both as the subtitle
                // and as the error code.
                AdContextHolder manager = ((RewardAdController) target).controller;
                Activity activity = ((RewardAdController) target).activity;
                String adId = ((RewardAdController) target).positionId;
                String title = ((RewardAdController) target).title;
                String subTitle = ((RewardAdController) target).adId;
                byte[] eventNameBytes = new byte[]{};
                byte[] keyBytes = new byte[]{};
                String eventName = AdHelper.xorDecode(eventNameBytes, keyBytes);
                String source = ((RewardAdController) target).tag;
                String errorCode = ((RewardAdController) target).adId;
                manager.reportAdEvent(activity, adId, title, subTitle, eventName, source, 2, errorCode);
                break;
            }
            case 5: {
                ((NativeAdController) target).adController.destroyTemplates();
                ((NativeAdController) target).adController.clearPreviousAd();
                ((NativeAdController) target).adController.showAdDelayed(((NativeAdController) target).adSlot, 2);
                // Templates are destroyed and the previous ad cleared before the delayed show on
                // adSlot; unlike action 4, the error code passed is a fixed literal, not a
                // controller field.
                AdContextHolder manager = ((NativeAdController) target).adController;
                Activity activity = ((NativeAdController) target).activity;
                String adId = ((NativeAdController) target).positionId;
                String title = ((NativeAdController) target).title;
                String subTitle = ((NativeAdController) target).adDescription;
                String eventName = AdHelper.xorDecode(new byte[]{  },
                        new byte[] { });
                String source = ((NativeAdController) target).requestTag;
                String errorCode = "";
                manager.reportAdEvent(activity, adId, title, subTitle, eventName, source, 2, errorCode);
                break;
            }
            case 6: {
                AdOverlayView v = (AdOverlayView) target;
                Objects.requireNonNull(v);
                try {
                    ViewParent parent = v.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(v);
                    }
                } catch (Throwable e) {
                }
                break;
            }
            case 7: {
                FeedAdView v = (FeedAdView) target;
                // The same detach as actions 0, 6 and 12, but without the requireNonNull check; a
                // caught Throwable only has its stack trace text composed, and the click then
                // ends.
                try {
                    ViewParent parent = v.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(v);
                    }
                } catch (Throwable e) {
                    StringBuilder str = new StringBuilder();
                    byte[] strB1 = new byte[]{ };
                    byte[] strB2 = new byte[]{  };
                    str.append(AdHelper.xorDecode(strB1, strB2));
                    str.append(Log.getStackTraceString(e));
                }
                break;
            }
            case 8: {
                ((FeedBannerLoader) target).adManager.destroyBannerAds(1);
                ((FeedBannerLoader) target).adManager.resetBannerState(1);
                // Banner slot 1 is destroyed and reset before the event report, and here the
                // delayed show with result 2 is scheduled after reporting, the reverse of the
                // order in actions 4, 5 and 9.
                AdContextHolder manager = ((FeedBannerLoader) target).adManager;
                Activity activity = ((FeedBannerLoader) target).activity;
                String adId = ((FeedBannerLoader) target).positionId;
                String title = ((FeedBannerLoader) target).title;
                String subTitle = ((FeedBannerLoader) target).adId;
                String eventName = AdHelper.xorDecode(new byte[]{  },
                        new byte[] { });
                String source = ((FeedBannerLoader) target).source;
                String errorCode = "";
                manager.reportAdEvent(activity, adId, title, subTitle, eventName, source, 2, errorCode);
                ((FeedBannerLoader) target).adManager.showAdDelayed(((FeedBannerLoader) target).callback, 2);
                break;
            }
            case 9: {
                ((RewardAdController) target).controller.destroyFloatAds();
                ((RewardAdController) target).controller.destroyAllTemplates();
                ((RewardAdController) target).controller.showAdDelayed(((RewardAdController) target).callback, 2);
                // Action 9 differs from action 4 only in also destroying all templates before the
                // delayed show; it reports the same fields.
                AdContextHolder manager = ((RewardAdController) target).controller;
                Activity activity = ((RewardAdController) target).activity;
                String adId = ((RewardAdController) target).positionId;
                String title = ((RewardAdController) target).title;
                String subTitle = ((RewardAdController) target).adId;
                String eventName = AdHelper.xorDecode(new byte[]{  },
                        new byte[] { });
                String source = ((RewardAdController) target).tag;
                String errorCode = ((RewardAdController) target).adId;
                manager.reportAdEvent(activity, adId, title, subTitle, eventName, source, 2, errorCode);
                break;
            }
            case 10: {
                // Opens the privacy activity through the PrivacyManager singleton, using the
                // target Activity.
                PrivacyManager.getInstance().gotoPrivacyActivity((Activity) target);
                break;
            }
            case 11: {
                FloatAdController controller = (FloatAdController) target;
                controller.adManager.releaseResources();
                AdManagerCore manager = controller.adManager;
                Objects.requireNonNull(manager);
                // Removes the clicked view itself, not the controller, from its parent through the
                // static helper, after resources are released and before result 2 goes to the
                // callback.
                AdManagerCore.removeFromParent(view);
                controller.callback.result(2);
                break;
            }
            case 12: {
                NativeAdView v = (NativeAdView) target;
                Objects.requireNonNull(v);
                try {
                    ViewParent parent = v.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(v);
                    }
                } catch (Throwable e) {
                }
                break;
            }
            case 13: {
                ActivityAdController controller = (ActivityAdController) target;
                // The ad is released first, then the owner schedules a delayed show with result 2
                // for the controller's callback.
                controller.releaseAd(true);
                AdContextHolder manager = controller.owner;
                AdCallback cb = controller.callback;
                manager.showAdDelayed(cb, 2);
                break;
            }
            // Any action not matched above, normally 14, closes the WebViewActivity.
            default:
                ((WebViewActivity) target).finish();
                break;
        }
    }
}
