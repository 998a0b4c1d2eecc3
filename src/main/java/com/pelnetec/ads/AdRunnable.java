package com.pelnetec.ads;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ads.widget.AdCardView;
import com.ads.widget.AdOverlayView;
import com.ads.widget.DownloadBannerView;
import com.mi.mobilead.activity.WebViewActivity;

/**
 * One task for one owner, chosen by the constructor: a loader's or dispatcher's timeout, the
 * disk cache's background load, the overlay's removal, or the click a house ad view stands for:
 * it opens the view's page in the in-app browser, then reports the click.
 */
public final class AdRunnable implements Runnable {
    public final int mode;
    public final Object owner;

    /** Timeout of an AdLoader2: delivers what it has, an ad or its error. */
    public AdRunnable(AdLoader2 loader) {
        this.mode = 0;
        this.owner = loader;
    }

    public AdRunnable(AdLoader2 loader, Object marker) {
        this.mode = 0;
        this.owner = loader;
    }

    /** Timeout of a ResultDispatcher: dispatches what has arrived. */
    public AdRunnable(ResultDispatcher dispatcher) {
        this.mode = 1;
        this.owner = dispatcher;
    }

    public AdRunnable(ResultDispatcher dispatcher, Object marker) {
        this.mode = 1;
        this.owner = dispatcher;
    }

    public AdRunnable(ResultDispatcher dispatcher, Object marker, Object marker2) {
        this.mode = 1;
        this.owner = dispatcher;
    }

    /** Removes the dispatcher's overlay window. */
    public AdRunnable(AdDispatcher dispatcher) {
        this.mode = 2;
        this.owner = dispatcher;
    }

    /** Loads the disk cache's map in the background. */
    public AdRunnable(DiskCache cache) {
        this.mode = 3;
        this.owner = cache;
    }

    /** The click of a download banner. */
    public AdRunnable(DownloadBannerView view) {
        this.mode = 4;
        this.owner = view;
    }

    /** The click of an ad card. */
    public AdRunnable(AdCardView view) {
        this.mode = 5;
        this.owner = view;
    }

    /** The click of an overlay ad. */
    public AdRunnable(AdOverlayView view) {
        this.mode = 6;
        this.owner = view;
    }

    // Opens url in WebViewActivity from the view's activity; nothing when it is empty.
    private static void openPage(View view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(view.getContext(), WebViewActivity.class);
            intent.putExtra(AdHelper.xorDecode(new byte[]{}, new byte[]{}), url);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdLoader2 loader = (AdLoader2) this.owner;
                loader.forceLoad = true;
                loader.dispatchResult();
                break;
            }
            case 1:
                ((ResultDispatcher) this.owner).dispatch();
                break;
            case 2:
                ((AdDispatcher) this.owner).removeOverlay();
                break;
            case 3:
                ((DiskCache) this.owner).loadFromDisk();
                break;
            case 4: {
                DownloadBannerView view = (DownloadBannerView) this.owner;
                openPage(view, view.clickUrl);
                if (view.listener != null) {
                    view.listener.onAdClick();
                }
                break;
            }
            case 5: {
                AdCardView view = (AdCardView) this.owner;
                openPage(view, !TextUtils.isEmpty(view.landingUrl) ? view.landingUrl
                        : !TextUtils.isEmpty(view.clickUrl) ? view.clickUrl : view.downloadUrl);
                if (view.adData != null) {
                    view.adData.onAdClick();
                }
                break;
            }
            default: {
                AdOverlayView view = (AdOverlayView) this.owner;
                openPage(view, view.linkUrl);
                if (view.adInfo != null) {
                    view.adInfo.onAdClick();
                }
                break;
            }
        }
    }
}
