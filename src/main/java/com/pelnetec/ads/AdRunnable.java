package com.pelnetec.ads;

import com.ads.widget.AdCardView;
import com.ads.widget.AdOverlayView;
import com.ads.widget.DownloadBannerView;

/**
 * One task for one owner, chosen by the constructor: a loader's or dispatcher's timeout, the
 * disk cache's background load, the overlay's removal, or the click a house ad view stands for.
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
                if (view.listener != null) {
                    view.listener.onAdClick();
                }
                break;
            }
            case 5: {
                AdCardView view = (AdCardView) this.owner;
                if (view.adData != null) {
                    view.adData.onAdClick();
                }
                break;
            }
            default: {
                AdOverlayView view = (AdOverlayView) this.owner;
                if (view.adInfo != null) {
                    view.adInfo.onAdClick();
                }
                break;
            }
        }
    }
}
