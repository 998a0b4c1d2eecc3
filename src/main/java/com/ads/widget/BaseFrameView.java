package com.ads.widget;

import android.widget.FrameLayout;

public abstract class BaseFrameView extends FrameLayout {
    public static final int BASE_FLAG = 0;
    protected BaseFrameView() {
        super(null);
    }

}
