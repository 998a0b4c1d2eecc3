package com.pelnetec.ads;

import android.widget.RelativeLayout;

public final class RelativeLayoutParamsFactory {
    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(anchor);
        return params;
    }
}
