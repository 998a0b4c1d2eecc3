/*
 * A RelativeLayout for a download-style feed ad that keeps its container, MMFeedAd, click listener
 * and AdEventRouter in public fields, and builds a rounded, outlined background drawable whose
 * sizes come from dpToPx.
 */
package com.ads.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelnetec.ads.AdEventRouter;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.ClickActionListener;
import com.pelnetec.ads.DrawableUtils;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class AdDownloadLayout extends RelativeLayout {

    public FrameLayout container;
    public MMFeedAd feedAd;
    public View.OnClickListener clickListener;
    public AdEventRouter adCallback;

    public AdDownloadLayout(Context context, ClickActionListener clickable) {
        super(context);
        // The ClickActionListener is stored as the View.OnClickListener, so the constructor is
        // where the click handler is supplied.
        clickListener = clickable;
    }


    /**
     * Builds a 1 dp stroke around a solid fill with 5 dp corners; both colors are the output of
     * AdHelper.xorDecode, parsed by Color.parseColor.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1);
        int roundRadius = dpToPx(5);
        int strokeColor = Color.parseColor(AdHelper.xorDecode(new byte[]{}
          ,new byte[]{}));
        int fillColor = Color.parseColor(AdHelper.xorDecode(new byte[]{}
          ,new byte[]{}));
        GradientDrawable gradientDrawable = DrawableUtils.createSolidDrawable(fillColor);
        gradientDrawable.setCornerRadius(roundRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * Scales dp by the display density and then truncates, so 5 dp at density 1.5 gives 7.5 and
     * then 7 px.
     */
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

}
