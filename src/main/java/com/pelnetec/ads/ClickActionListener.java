package com.pelnetec.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.adview.widget.AdOverlayView;
import com.ads.widget.DraggableAdView;
import com.ads.widget.FeedAdCardView;
import com.ads.widget.FeedAdView2;
import com.ads.widget.NativeAdView;
import com.android.gs.mi.AdCallback;
import com.game.privacy.PrivacyManager;
import com.mi.mobilead.activity.WebViewActivity;

import java.util.Objects;

public final class ClickActionListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ClickActionListener(DraggableAdView view) {
        action = 0;
        target = view;
    }

    public ClickActionListener(NativeAdManager manager) {
        action = 1;
        target = manager;
    }

    public ClickActionListener(NativeAdLoader loader) {
        action = 2;
        target = loader;
    }

    public ClickActionListener(FeedAdView2 view) {
        action = 3;
        target = view;
    }

    public ClickActionListener(FeedAdHandler handler) {
        action = 4;
        target = handler;
    }

    public ClickActionListener(FeedAdLoader2 loader) {
        action = 5;
        target = loader;
    }

    public ClickActionListener(AdOverlayView view) {
        action = 6;
        target = view;
    }

    public ClickActionListener(FeedAdCardView view) {
        action = 7;
        target = view;
    }

    public ClickActionListener(FeedAdLoader loader) {
        action = 8;
        target = loader;
    }

    public ClickActionListener(FeedAdHandler handler, EmptyHolder holder) {
        action = 9;
        target = handler;
    }

    public ClickActionListener(Activity activity) {
        action = 10;
        target = activity;
    }

    public ClickActionListener(ExpressAdListener listener) {
        action = 11;
        target = listener;
    }

    public ClickActionListener(NativeAdView view) {
        action = 12;
        target = view;
    }

    public ClickActionListener(FeedAdCallback callback) {
        action = 13;
        target = callback;
    }

    public ClickActionListener(WebViewActivity activity) {
        action = 14;
        target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DraggableAdView v = (DraggableAdView) target;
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
            case 1: {
                ((AdReporter) ((NativeAdManager) target).state).report();
                NativeAdManager manager = (NativeAdManager) target;
                AdHelper.postResult((AdCallback) manager.callback, 2, ((AdReporter) manager.state).handler);
                break;
            }
            case 2: {
                NativeAdLoader loader = (NativeAdLoader) target;
                loader.adController.pause();
                NativeAdLoader loader2 = (NativeAdLoader) target;
                loader2.adController.release();
                AdHelper.postResult(((NativeAdLoader) target).callback, 2, ((NativeAdLoader) target).adController.handler);
                break;
            }
            case 3: {
                FeedAdView2 v = (FeedAdView2) target;
                AdEventRouter listener = v.adListener;
                if (listener != null) {
                    ((FeedAdHandler) listener.handler).controller.onAdClosed();
                    FeedAdHandler handler = (FeedAdHandler) listener.handler;
                    handler.controller.showAdDelayed(handler.callback, 2);
                }
                v.mainHandler.removeCallbacks(v.dismissTask);
                break;
            }
            case 4: {
                ((FeedAdHandler) target).controller.destroyFloatAds();
                ((FeedAdHandler) target).controller.showAdDelayed(((FeedAdHandler) target).callback, 2);
                AdManager manager = ((FeedAdHandler) target).controller;
                Activity activity = ((FeedAdHandler) target).activity;
                String adId = ((FeedAdHandler) target).positionId;
                String title = ((FeedAdHandler) target).title;
                String subTitle = ((FeedAdHandler) target).adId;
                byte[] eventNameBytes = new byte[]{};
                byte[] keyBytes = new byte[]{};
                String eventName = AdHelper.xorDecode(eventNameBytes, keyBytes);
                String source = ((FeedAdHandler) target).tag;
                String errorCode = ((FeedAdHandler) target).adId;
                manager.reportAdEvent(activity, adId, title, subTitle, eventName, source, 2, errorCode);
                break;
            }
            case 5: {
                ((FeedAdLoader2) target).adController.destroyTemplates();
                ((FeedAdLoader2) target).adController.destroyNativeAds();
                ((FeedAdLoader2) target).adController.showAdDelayed(((FeedAdLoader2) target).adSlot, 2);
                AdManager manager = ((FeedAdLoader2) target).adController;
                Activity activity = ((FeedAdLoader2) target).activity;
                String adId = ((FeedAdLoader2) target).positionId;
                String title = ((FeedAdLoader2) target).title;
                String subTitle = ((FeedAdLoader2) target).adDescription;
                String eventName = AdHelper.xorDecode(new byte[]{  },
                        new byte[] { });
                String source = ((FeedAdLoader2) target).requestTag;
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
                FeedAdCardView v = (FeedAdCardView) target;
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
                ((FeedAdLoader) target).adManager.destroyBannerAds(1);
                ((FeedAdLoader) target).adManager.setAdState(1);
                AdManager manager = ((FeedAdLoader) target).adManager;
                Activity activity = ((FeedAdLoader) target).activity;
                String adId = ((FeedAdLoader) target).positionId;
                String title = ((FeedAdLoader) target).title;
                String subTitle = ((FeedAdLoader) target).adId;
                String eventName = AdHelper.xorDecode(new byte[]{  },
                        new byte[] { });
                String source = ((FeedAdLoader) target).source;
                String errorCode = "";
                manager.reportAdEvent(activity, adId, title, subTitle, eventName, source, 2, errorCode);
                ((FeedAdLoader) target).adManager.showAdDelayed(((FeedAdLoader) target).callback, 2);
                break;
            }
            case 9: {
                ((FeedAdHandler) target).controller.destroyFloatAds();
                ((FeedAdHandler) target).controller.destroyAllTemplates();
                ((FeedAdHandler) target).controller.showAdDelayed(((FeedAdHandler) target).callback, 2);
                AdManager manager = ((FeedAdHandler) target).controller;
                Activity activity = ((FeedAdHandler) target).activity;
                String adId = ((FeedAdHandler) target).positionId;
                String title = ((FeedAdHandler) target).title;
                String subTitle = ((FeedAdHandler) target).adId;
                String eventName = AdHelper.xorDecode(new byte[]{  },
                        new byte[] { });
                String source = ((FeedAdHandler) target).tag;
                String errorCode = ((FeedAdHandler) target).adId;
                manager.reportAdEvent(activity, adId, title, subTitle, eventName, source, 2, errorCode);
                break;
            }
            case 10: {
                PrivacyManager.getInstance().gotoPrivacyActivity((Activity) target);
                break;
            }
            case 11: {
                ExpressAdListener listener = (ExpressAdListener) target;
                listener.adManager.releaseResources();
                AdManager3 manager = listener.adManager;
                Objects.requireNonNull(manager);
                AdManager3.removeFromParent(view);
                ((ExpressAdListener) target).callback.result(2);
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
                FeedAdCallback callback = (FeedAdCallback) target;
                callback.releaseAd(true);
                AdManager manager = callback.owner;
                AdCallback cb = callback.callback;
                String report = AdManager.getReportPlacement;
                manager.showAdDelayed(cb, 2);
                break;
            }
            default:
                ((WebViewActivity) target).finish();
                break;
        }
    }
}
