// Stand-in for the Tencent GDT ad SDK's interstitial (com.qq.e.ads.interstitial2.UnifiedInterstitialAD):
// loadAD answers on the main thread (AdError.fill); showing it covers the activity with a plain view,
// reports it opened and exposed, then closes it. A click on the view reports a click.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Nothing is fetched: loadAD answers only from AdError.fill, and a shown ad removes itself and
 * reports closed one main-loop turn after it reports exposure, while the real interstitial stays
 * up until the user closes it.
 */
public final class UnifiedInterstitialAD {
    private final Activity activity;
    private UnifiedInterstitialADListener listener;
    private View shownView;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void loadAD() {
        post(() -> {
            if (listener == null) {
                return;
            }
            if (!AdError.fill) {
                listener.onNoAD(AdError.noFill());
                return;
            }
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        show(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void show(Activity activity) {
        if (shownView != null) {
            return;
        }
        View view = new View(activity);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shownView = view;
        post(() -> {
            if (listener != null) {
                listener.onADOpened();
                listener.onADExposure();
            }
            post(this::close);
        });
    }

    public void close() {
        View view = shownView;
        if (view == null) {
            return;
        }
        shownView = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onADClosed();
        }
    }

    public void destroy() {
        listener = null;
        close();
    }
}
