// Stand-in for the ByteDance CSJ ad SDK's full-screen video (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd):
// showing it covers the activity with a plain view and reports it shown; then the video completes
// and the ad closes. A click on the view reports a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public final class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onAdClose();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        final View view = TTAdSdk.plainView(activity, Color.DKGRAY);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        TTAdSdk.cover(activity, view);
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
            TTAdSdk.post(() -> {
                TTAdSdk.remove(view);
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            });
        });
    }
}
