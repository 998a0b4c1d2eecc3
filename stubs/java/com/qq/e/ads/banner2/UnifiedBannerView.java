// Stand-in for the Tencent GDT ad SDK's banner (com.qq.e.ads.banner2.UnifiedBannerView): loadAD answers
// on the main thread (AdError.fill) and fills this view with a plain view; once it is on screen it
// reports the exposure, and a click on it reports a click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public final class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;
    private boolean received;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setOnClickListener(v -> {
            if (received && this.listener != null) {
                this.listener.onADClicked();
            }
        });
    }

    /** The plain banner does not rotate, whatever the interval. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!AdError.fill) {
                listener.onNoAD(AdError.noFill());
                return;
            }
            View ad = new View(getContext());
            ad.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            received = true;
            listener.onADReceive();
            exposeIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (received && !exposed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
