package com.ads.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

public abstract class AdBaseView extends FrameLayout {
    public static final int BASE_FLAG = 0;
    protected AdBaseView(Context context) {
        super(context);
    }

    /** 转像素 */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public final int dp(float dp) {
        return dpToPx(dp);
    }

}
