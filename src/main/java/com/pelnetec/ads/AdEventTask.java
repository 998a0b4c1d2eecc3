/*
 * Runnable that forwards one splash-ad event to the listener held by a SplashListenerProxy, chosen
 * by an integer kind: 0 skip, 1 show, 2 dismissed, and any other value a click. The listener is
 * read from the proxy when the task runs, not when it is built, so a listener set or cleared in
 * between is honored. A null listener makes the run do nothing.
 */
package com.pelnetec.ads;

import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public final class AdEventTask implements Runnable {
    public final SplashListenerProxy owner;
    public final int kind;
    public AdEventTask(SplashListenerProxy owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SplashListenerProxy p = owner;
                MMAdSplash.SplashAdInteractionListener l = p.listener;
                if (l != null) {
                    l.onAdSkip();
                }
                break;
            }
            case 1: {
                SplashListenerProxy p = owner;
                AdLoadAndShowInteractionListener l = p.listener;
                if (l != null) {
                    l.onAdShow();
                }
                break;
            }
            case 2: {
                SplashListenerProxy p = owner;
                AdLoadAndShowInteractionListener l = p.listener;
                if (l != null) {
                    l.onAdDismissed();
                }
                break;
            }
            // Every kind other than 0, 1 and 2 lands here, so an out-of-range kind is reported as
            // a click.
            default: {
                SplashListenerProxy p = owner;
                AdLoadAndShowInteractionListener l = p.listener;
                if (l != null) {
                    l.onAdClicked();
                }
                break;
            }
        }
    }
}
