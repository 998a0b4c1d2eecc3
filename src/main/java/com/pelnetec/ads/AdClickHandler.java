package com.pelnetec.ads;

import android.os.Handler;
import android.view.View;

import com.ads.widget.AdCardView;
import com.ads.widget.DownloadBannerView;
import com.pelnetec.ist.SplashAdController;

/**
 * Clicks of a house ad card or download banner. The close button removes the view and answers
 * the AdCallback with 2 (closed); a click on the ad posts the AdRunnable for the view.
 */
public final class AdClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    /** Kind 0 is a click on the card, 1 its close button. */
    public AdClickHandler(AdCardView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Kind 0 is the banner's close button, 1 a click on the banner. */
    public AdClickHandler(DownloadBannerView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner instanceof AdCardView) {
            AdCardView card = (AdCardView) owner;
            if (kind != 1) {
                card.mainHandler.post(new AdRunnable(card));
                return;
            }
            AdCardClickListener data = card.adData;
            if (data == null) {
                SplashAdController.removeFromParent(card);
                return;
            }
            // closes the card's window and removes the card
            data.host.releaseTimer();
            ((Handler) data.host.mainHandler).post(new AdCallbackTask(data.callback, 2, 1));
        } else {
            DownloadBannerView banner = (DownloadBannerView) owner;
            if (kind != 0) {
                banner.mainHandler.post(new AdRunnable(banner));
                return;
            }
            SplashAdController.removeFromParent(banner);
            AdInteractionCallback listener = banner.listener;
            if (listener != null) {
                ((Handler) listener.adLoader.mainHandler).post(new AdCallbackTask(listener.callback, 2, 1));
            }
        }
    }
}
