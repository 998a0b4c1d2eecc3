/*
 * Delivers one feed ad interaction event to the listener held in the router's target field. The
 * event is picked by the type given at construction: 0 is closed, 1 is shown and any other value
 * is clicked.
 */
package com.pelnetec.ads;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class FeedAdEventRunnable implements Runnable {
    public final AdEventRouter holder;
    public final MMFeedAd ad;
    public final int type;

    /**
     * Every branch stores the same holder and ad.
     */
    public FeedAdEventRunnable(AdEventRouter holder, MMFeedAd ad, int type) {
        this.type = type;
        switch (type) {
            case 0:
            default:
                this.holder = holder;
                this.ad = ad;
                break;
            case 1:
                this.holder = holder;
                this.ad = ad;
                break;
            case 2:
                this.holder = holder;
                this.ad = ad;
                break;
        }
    }

    @Override
    public final void run() {
        MMFeedAd.FeedAdInteractionListener listener;
        switch (type) {
            case 0:
                // The target is read when the runnable runs, not when it is created, and a null
                // target drops the event.
                listener = (MMFeedAd.FeedAdInteractionListener) holder.target;
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
                break;
            case 1:
                listener = (MMFeedAd.FeedAdInteractionListener) holder.target;
                if (listener != null) {
                    listener.onAdShown(ad);
                }
                break;
            default:
                listener = (MMFeedAd.FeedAdInteractionListener) holder.target;
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
                break;
        }
    }
}
