// Stand-in for the ByteDance CSJ ad SDK's express (template) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd):
// render() reports its plain view rendered at the size asked for; once the caller puts the view on
// screen it reports shown, and a click on the view reports a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class TTNativeExpressAd {

    /** The plain ad opens a page when clicked. */
    public static final int INTERACTION_TYPE_BROWSER = 2;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot) {
        float density = context.getResources().getDisplayMetrics().density;
        this.widthDp = slot.expressWidth > 0 ? slot.expressWidth : context.getResources().getDisplayMetrics().widthPixels / density;
        this.heightDp = slot.expressHeight > 0 ? slot.expressHeight : widthDp * 9 / 16;
        this.view = TTAdSdk.plainView(context, Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, INTERACTION_TYPE_BROWSER);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    TTAdSdk.post(() -> {
                        if (listener != null) {
                            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
                        }
                    });
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, widthDp, heightDp);
            }
        });
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /** The plain ad has no dislike menu, so the callback is never asked. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void destroy() {
        listener = null;
        TTAdSdk.remove(view);
    }
}
