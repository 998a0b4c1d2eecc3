/*
 * Draws a close-button glyph: onDraw fills a white circle (shape 0) or rectangle (shape 1), then
 * strokes a 1 dp grey cross between the padded corners. The card places it with FrameLayout
 * gravity, and its padding sets how far the cross stays from the edges.
 */
package com.ads.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.pelnetec.ads.ViewUtils;

/**
 * 关闭按钮组件
 * <p>
 * 嵌套在 FrameLayout 中显示，通过 LayoutParams 的 gravity 属性控制位置
 */
public final class ShapeView extends View {
    public final Paint paint;
    public final int fillColor;
    public final int strokeColor;
    public final int strokeWidth;
    /**
     * Any value other than 0 or 1 skips the fill and draws only the cross.
     */
    public int shape;

    public ShapeView(Context context) {
        super(context);
        this.strokeWidth = (int) ViewUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 1f);
        this.strokeColor = Color.GRAY;
        this.fillColor = Color.WHITE;
        this.shape = 0;
        this.paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(0xFF);
        switch (shape) {
            case 0:
                // 如果宽度大于高度，使用高度作为圆的半径，否则使用宽度作为圆的半径
                final int halfW = width / 2;
                final int halfH = height / 2;
                // Half the shorter side keeps the circle inside the view: 48×40 px gives radius 20
                // centred at (24, 20).
                int radius = width > height ? halfH : halfW;
                canvas.drawCircle(halfW, halfH, radius, paint);
                break;
            case 1:
                canvas.drawRect(0, 0, width, height, paint);
                break;
            default:
                break;
        }
        paint.setColor(strokeColor);
        paint.setAlpha(0xFF);
        paint.setStyle(Paint.Style.STROKE);
        // 设置线条宽度
        paint.setStrokeWidth(strokeWidth);
        // 画叉
        canvas.drawLine(getPaddingLeft(), getPaddingTop(),
                width - getPaddingRight(), height - getPaddingBottom(), paint);
        // Each line joins opposite corners of the padded box, e.g. a 48 px square with 9 px
        // padding spans 9 to 39 on both axes.
        canvas.drawLine(width - getPaddingRight(), getPaddingTop(),
                getPaddingLeft(), height - getPaddingBottom(), paint);
    }

    /**
     * 0=圆，1=矩形
     */
    public void setShape(int shape) {
        // Nothing here calls invalidate, so a new shape appears at the next draw.
        this.shape = shape;
    }
}
