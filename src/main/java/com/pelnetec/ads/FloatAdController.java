/*
 * Implements the CSJ express-ad interaction callbacks. A successful render wraps the ad view in a
 * frame with a close button and adds that frame to the activity's content. Show, click and
 * render-failure events each report through AdManagerCore and pass a result code to the
 * AdCallback: 1 shown, 4 clicked, 3 failed. The close button's action runs through a
 * ClickActionListener built on this controller.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Shows one CSJ express ad floating over the bottom of the activity for AdManagerCore
 * (AdManagerCore.nativeExpressAd and bannerView, which releaseResources takes down), and reports
 * its events; its dislike dialog goes through an AdListenerAdapter.
 */
public final class FloatAdController implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final AdManagerCore adManager;
    public final Activity activity;
    public final AdCallback callback;
    public final String posId;
    public final int height;
    /**
     * Sent with every report; nothing in this class assigns it, so here it stays at its initial
     * value.
     */
    public String adId = "";
    /**
     * Only the first click is reported, but the callback still gets 4 on every click.
     */
    public boolean clicked = false;

    public FloatAdController(AdManagerCore adManager, Activity activity, AdCallback callback, String posId, int height) {
        this.adManager = adManager;
        this.activity = activity;
        this.callback = callback;
        this.posId = posId;
        this.height = height;
    }

    @Override
    public final void onAdClicked(View view, int type) {
        if (!this.clicked) {
            this.clicked = true;
            this.adManager.reportEvent(this.activity, this.posId, this.adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 4, "");
        }
        this.callback.result(4);
    }

    @Override
    public final void onAdShow(View view, int type) {
        // The render type reported by the SDK is sent as the report's message, in decimal text.
        this.adManager.reportEvent(this.activity, this.posId, this.adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 1, "" + type);
        this.callback.result(1);
    }

    @Override
    public final void onRenderFail(View view, String message, int code) {
        this.adManager.releaseResources();
        this.adManager.reportEvent(this.activity, this.posId, this.adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3, message);
        this.callback.result(3);
    }

    /** The ad goes into a frame with a close button over the bottom of the activity. */
    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        // The view is detached from any current parent first, because Android's addView throws
        // when a child already has a parent.
        AdManagerCore.removeFromParent(view);
        FrameLayout frame = new FrameLayout(this.activity);
        frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView close = new ImageView(this.activity);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new ClickActionListener(this));
        // The close button is 24dp square, converted to pixels for this display, and pinned to the
        // frame's top-right corner.
        int size = AdHelper.dpToPx(this.activity, 24.0f);
        frame.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        // The frame is stored on AdManagerCore before it is attached, so the manager holds the
        // frame that is on screen.
        this.adManager.bannerView = frame;
        // A positive constructor height fixes the frame's pixel height; zero or less lets it wrap
        // the ad. For example, height 300 gives a 300-pixel strip at the bottom.
        this.activity.addContentView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                this.height > 0 ? this.height : FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
