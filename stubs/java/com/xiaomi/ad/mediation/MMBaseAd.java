// Helper of the Xiaomi mediation stand-in (no SDK name the app uses): what each stand-in ad shares -
// its placement, the config it was loaded with, the main-thread handler and the plain view it shows.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MMBaseAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final String placementId;
    protected final MMAdConfig config;
    protected View view;
    protected boolean destroyed;

    protected MMBaseAd(Context context, String placementId, MMAdConfig config) {
        this.context = context;
        this.placementId = placementId;
        this.config = config;
    }

    public MMAdConfig getConfig() { return config; }

    /** Bid price; the stand-in does not bid. */
    public String getWeight() { return "0"; }

    /** The network that filled the ad: none here. */
    public String getDspName() { return ""; }

    public boolean isExpired() { return destroyed; }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    /** Puts a plain view naming the placement into the container, or over the activity's content
     *  (full height, or as high as its text); returns null when there is neither. */
    protected final View place(ViewGroup container, Context where, boolean fullHeight, View.OnClickListener onClick) {
        Context ctx = container != null ? container.getContext() : where;
        if (container == null && !(ctx instanceof Activity)) {
            return null;
        }
        TextView plain = new TextView(ctx);
        plain.setText(placementId);
        plain.setGravity(Gravity.CENTER);
        plain.setBackgroundColor(Color.LTGRAY);
        plain.setOnClickListener(onClick);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, fullHeight ? -1 : -2);
        if (container != null) {
            container.addView(plain, lp);
        } else {
            ((Activity) ctx).addContentView(plain, lp);
        }
        view = plain;
        return plain;
    }
}
