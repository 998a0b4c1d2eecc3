/*
 * Full-size frame holding an ad container and a grey skip box pinned top-right, 76 dp wide and 50
 * dp below the top edge. The constructor builds both, starts the box as GONE and schedules an
 * AdActionTask on the main looper after 15 seconds, handing it this layout. Callers put the ad
 * into getAdContainer, can reach the skip box through getSkipContainer and may replace its text.
 */
package com.ads.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnetec.ads.AdActionTask;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.ViewUtils;

/**
 * 带跳过按钮的广告展示布局
 */
public final class SkipAdLayout extends FrameLayout {
    /**
     * 广告容器
     */
    public final FrameLayout adContainer;
    /**
     * 跳过按钮容器
     */
    public final RoundCornerFrameLayout skipContainer;
    /**
     * 跳过按钮文字
     */
    public final TextView skipText;

    public SkipAdLayout(Context context) {
        super(context);
        // Local handler; the delayed task keeps a reference to this layout until it runs.
        final Handler mainHandler = new Handler(Looper.getMainLooper());


        this.adContainer = new FrameLayout(context);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        skipContainer = new RoundCornerFrameLayout(context);
        // 设置背景颜色
        skipContainer.setBackgroundColor(Color.GRAY);
        // 设置内边距
        final int padding = (int) ViewUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 5);
        skipContainer.setPadding(padding, padding, padding, padding);
        // 设置布局参数

        final LayoutParams skipContainerParam = new LayoutParams((int) ViewUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 76), LayoutParams.WRAP_CONTENT);
        skipContainerParam.topMargin = (int) ViewUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 50);
        skipContainerParam.rightMargin = (int) ViewUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 10);
        skipContainerParam.gravity = Gravity.TOP | Gravity.RIGHT;

        addView(skipContainer, skipContainerParam);

        skipText = new TextView(context);

        // Starting text comes from a decoded string; setSkipText can replace it.
        skipText.setText(AdHelper.xorDecode(new byte[]{},
                new byte[]{}));
        skipText.setTextSize(15);
        skipText.setTextColor(Color.WHITE);

        // 设置布局参数，这里让跳过文字居中显示
        final LayoutParams skipTextParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        skipTextParams.gravity = Gravity.CENTER;
        skipContainer.addView(skipText, skipTextParams);
        // Nothing in this class makes the box visible again.
        skipContainer.setVisibility(GONE);
        // Scheduled in the constructor, 15000 ms after creation, whether or not the layout is
        // attached.
        mainHandler.postDelayed(new AdActionTask(this), 15000);
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public FrameLayout getSkipContainer() {
        return skipContainer;
    }

    public void setSkipText(String skipTextStr) {
        // Null or empty text is ignored, keeping the current label.
        if (TextUtils.isEmpty(skipTextStr)) {
            return;
        }
        skipText.setText(skipTextStr);
    }
}
