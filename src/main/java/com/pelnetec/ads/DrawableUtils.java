/*
 * Builds a new GradientDrawable with only its fill colour set, so it keeps the default rectangle
 * shape.
 */
package com.pelnetec.ads;

import android.graphics.drawable.GradientDrawable;

public final class DrawableUtils {

    public static GradientDrawable createSolidDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

}
