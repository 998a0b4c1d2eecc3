/*
 * Draws a five-pointed star, either as an outline or filled, sized from the measured width.
 * onMeasure stores width and height in fields, and onDraw reads them to place ten vertices, so
 * drawing depends on measurement having run first. Colors and the unfilled style are plain fields
 * changed through the setters, and the filled flag decides whether color or noChooseColor is used.
 */
package com.ads.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pelnetec.ads.ListenerMarker;

public final class PolygonToggleView extends View {
    public int width;// 指定的宽度
    public int height;
    public int centerX; // 星形半径  圆心位置
    public final Paint p;
    public final int defaultColor;
    public int color = 0xFFFF9933; // #ff9933
    public int noChooseColor = 0xFFFF9933; // #ff9933
    public boolean filled; // 是否填充实心
    public Paint.Style style = Paint.Style.STROKE; // 样式

    public PolygonToggleView(Context context) {
        super(context);
        defaultColor = -1;
        p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(5); // 线宽
        p.setDither(true);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // AT_MOST always gives 50 px, even when more room is available. EXACTLY and UNSPECIFIED
        // both take the size from the spec.
        int defaultSize = 50;
        int realWidth = MeasureSpec.getSize(widthMeasureSpec); // 精确值 或者 wrap内容指定的最大值

        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST: // wrap内容，需要指定固定大小
                width = defaultSize;
                break;
            case MeasureSpec.EXACTLY: // 精确值
                width = realWidth;
                break;
            case MeasureSpec.UNSPECIFIED: // 无限制
                width = realWidth;
                break;
        }


        int realHeight = MeasureSpec.getSize(heightMeasureSpec);// 精确值 或者 wrap内容指定的最大值
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:// wrap内容，需要指定固定高度
                height = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                height = realHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = realHeight;
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A filled star uses color in fill style. Otherwise noChooseColor is drawn with the style
        // chosen through setNoChooseFill.
        if (filled) {
            style = Paint.Style.FILL;
            p.setStyle(style);
            p.setColor(color);
        } else {
            // 没有选中的背景颜色
            p.setColor(noChooseColor);
            p.setStyle(style);
        }

        centerX = width / 2;
        double sin_36 = Math.sin(2 * Math.PI / 10);
        double cos_36 = Math.cos(2 * Math.PI / 10);
        double sin_18 = Math.sin(Math.PI / 10);
        double cos_18 = Math.cos(Math.PI / 10);
        // outline is the length of each of the ten edges: tan 36 degrees times half the width. For
        // width 50 that gives centerX 25, outline 18.16, a 23.78, b 10.68, c 5.61, d 17.28 and e
        // 14.69.
        double outline = (float) ((float) (sin_36 * centerX) / cos_36);
        float a = (float) (sin_18 * outline + outline);
        float b = (float) (sin_36 * outline);
        float c = (float) (sin_18 * outline);
        float d = (float) (cos_18 * outline);
        float e = (float) (cos_36 * outline);

        Path path = new Path(); //画笔路径
        // 图形在竖直方向上居中
        float lineA = (height - (b + d + d)) / 2.0F;
        // 从顶部顶点开始依次连接各点
        path.moveTo(centerX, lineA);
        path.lineTo(centerX - c, d + lineA);
        path.lineTo(centerX - a, d + lineA);
        path.lineTo(centerX - a + e, b + d + lineA);
        path.lineTo(centerX - a + e - c, b + d + d + lineA);
        path.lineTo(centerX, d + d + lineA);
        path.lineTo(centerX + e, b + d + d + lineA);
        path.lineTo(centerX + e - c, b + d + lineA);
        // This mirrors the left tip across the width; with an even width it equals centerX + a.
        path.lineTo(width - (centerX - a), d + lineA);
        path.lineTo(centerX + c, d + lineA);
        path.lineTo(centerX, lineA);

        canvas.drawPath(path, p);
    }

    /**
     * attrs is never read. The method only resets color to defaultColor, which is -1, and -1 as an
     * ARGB int is opaque white.
     */
    public void setAttributes(AttributeSet attrs) {
        color = defaultColor;
    }

    // 是否填充
    public void setNoChooseFill(boolean filled) {
        if (filled) {
            style = Paint.Style.FILL;
        } else {
            style = Paint.Style.STROKE;
        }
    }

    // 颜色
    public void setColor(int color) {
        this.color = color;
    }

    // 没有选中的颜色
    public void setNoChooseColor(int noChooseColor) {
        this.noChooseColor = noChooseColor;
    }

    // index
    public void setIndex(int index) {
    }

    public void setClickCallBack(ListenerMarker listenerMarker) {
    }
}
