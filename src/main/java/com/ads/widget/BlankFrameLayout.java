package com.ads.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 空白视图
 *
 */
public final class BlankFrameLayout extends FrameLayout {

    public BlankFrameLayout(Context context) {

        super(context);
    }


}
