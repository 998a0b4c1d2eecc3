/*
 * Runs one listener callback on the router's target, which must be a BannerAdListener or the cast
 * fails.
 */
package com.pelnetec.ads;

public final class AdActionRunnable implements Runnable{

    public final int action;
    public final AdEventRouter target;

    public AdActionRunnable(AdEventRouter adEventRouter, int action) {
        this.target = adEventRouter;
        this.action = action;
    }


    @Override
    public final void run() {

        // Code 0 means dismissed and 1 means clicked; any other value, including negative ones,
        // means the ad was shown.
        switch(this.action) {
            case 0:
                ((BannerAdListener)this.target.target).onAdDismissed();
                return;
            case 1:
                ((BannerAdListener)this.target.target).onAdClicked();
                return;
            default:
                ((BannerAdListener)this.target.target).onAdShow();
                return;
        }
    }
}
