/*
 * Converts a size in the given TypedValue unit to pixels, using the context's current display
 * metrics.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.util.TypedValue;

public final class ViewUtils {

    /** 按单位（TypedValue.COMPLEX_UNIT_*）把尺寸换算成像素 */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
