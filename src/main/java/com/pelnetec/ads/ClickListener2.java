/*
 * Click handler for an AdOverlayView whose action is fixed by kind at construction. Kind 0
 * dismisses the current banner, removes the controller's overlay view, and posts an AdCallbackTask
 * to the controller's main handler. Every other kind posts an AdRunnable built from the owner to
 * the owner's mainHandler.
 */
package com.pelnetec.ads;

import android.os.Handler;
import android.view.View;

import com.ads.widget.AdOverlayView;
import com.android.gs.mi.AdCallback;
import com.pelnetec.ist.SplashAdController;

public final class ClickListener2 implements View.OnClickListener {
    public final int kind;
    public final AdOverlayView owner;

    /**
     * All three branches store owner the same way; kind matters only in onClick.
     */
    public ClickListener2(AdOverlayView owner, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0: {
                this.owner = owner;
                break;
            }
            case 1: {
                this.owner = owner;
                break;
            }
            default: {
                this.owner = owner;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                AdOverlayView overlay = this.owner;
                SplashAdController state = overlay.adInfo;
                // Without adInfo, the click does nothing.
                if (state != null) {
                    SplashAdController state2 = (SplashAdController) state.state;
                    // Any Throwable from dismissing or removing the view is dropped, so the
                    // callback below is still posted.
                    try {
                        BannerWindow.dismissCurrent();
                        AdOverlayView window = (AdOverlayView) state2.callback;
                        if (window != null) {
                            SplashAdController.removeFromParent(window);
                        }
                    } catch (Throwable ignored) {
                    }

                    // The callback goes through the controller's main handler, so it runs after
                    // this click handler returns, not inside it.
                    SplashAdController state3 = (SplashAdController) state.state;
                    ((Handler) state3.mainHandler).post(new AdCallbackTask(
                            (AdCallback) state.container,
                            2,
                            1
                    ));
                    break;
                }
                break;
            }
            // Kind 1 and any other non-zero kind take this path.
            default: {
                Handler handler = this.owner.mainHandler;
                handler.post(new AdRunnable(this.owner));
            }
        }
    }
}
