// Stand-in for the ByteDance CSJ ad SDK's splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd): its view
// is a plain view; once the caller puts it on screen it reports shown, then its count-down ends and
// it reports closed. A click on the view reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class CSJSplashAd {

    /** The close type reported when the count-down has run out. */
    public static final int CLOSE_COUNTDOWN = 1;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final View view;
    private SplashAdListener listener;
    private boolean shown;

    CSJSplashAd(Context context) {
        this.view = TTAdSdk.plainView(context, Color.DKGRAY);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    TTAdSdk.post(CSJSplashAd.this::reportShownThenClosed);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void reportShownThenClosed() {
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_COUNTDOWN);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
