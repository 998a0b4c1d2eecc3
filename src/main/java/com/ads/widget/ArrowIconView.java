/*
 * Draws a round button holding a white chevron that points right, used as an install icon.
 * onMeasure picks a size with a 50 px default. onSizeChanged stores that size in fields and
 * derives the arrow length and a horizontal offset from it. onDraw paints a filled circle and then
 * the rotated arrow strokes from those cached values, so the arrow only gets its proper size once
 * onSizeChanged has run.
 */
package com.ads.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.pelnetec.ads.AdHelper;

/**
 * 箭头图标
 */
public final class ArrowIconView extends View {
    public final float strokeWidth;// 箭头线宽
    public final Paint strokePaint; // 画箭头的画笔
    public final Paint fillPaint; // 画圆形背景的画笔
    public final int arrowStyle; // 箭头样式
    public float arrowLength; // 顶点到末端的长度
    public float centerOffset; // 箭头中心点偏移量，使得箭头更好看
    public int width; // 视图的宽
    public int height; // 视图的高
    public Path arrowPath;

    public ArrowIconView(Context context) {
        super(context);

        // This is 3 dp rounded to the nearest pixel: density 2.0 gives 6.5, and the cast makes it
        // 6.
        strokeWidth = (int) (context.getResources().getDisplayMetrics().density * 3.0f + 0.5f);
        arrowStyle = 2;
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int realWidth = getWidth(); // 精确值
        int realHeight = getHeight();// 精确值

        fillPaint.setColor(Color.parseColor(AdHelper.xorDecode(new byte[]{}, new byte[]{})));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(255);
        // Integer division floors the centre, so a 51 px width puts centerX at 25. The radius is
        // half the shorter side, so the circle always fits inside the view.
        float centerX = realWidth / 2;
        float centerY = realHeight / 2;
        float radius = realWidth > realHeight ? centerY : centerX;
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // The arrow tip sits at width/1.3 minus centerOffset. For a 50 px view that is 38.46 -
        // 6.25 = 32.21 px from the left, at mid-height.
        float arrowX = width / 1.3F;
        float arrowY = (float) (height / 2);

        canvas.translate(arrowX - centerOffset, arrowY);
        // Rotating 225 degrees clockwise turns the path's upward leg down-left and its rightward
        // leg up-left. Together they form a '>' whose tip is the translated origin.
        canvas.rotate(225);

        // The Path is reused across draws, and reset clears the previous frame's segments.
        if (arrowPath == null) {
            arrowPath = new Path();
        }
        arrowPath.reset();
        // This leg runs half the stroke width past arrowLength, so it covers the joint where the
        // other leg's thick stroke starts.
        arrowPath.lineTo(0, -arrowLength - strokeWidth / 2);
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(arrowLength, 0);
        if (arrowStyle == 1) {
            arrowPath.moveTo(0, 0);
            arrowPath.lineTo(arrowLength, -arrowLength);
        }
        arrowPath.close();
        canvas.drawPath(arrowPath, strokePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are chosen the same way. EXACTLY takes the given size, AT_MOST caps the
        // 50 px default at the available size, and UNSPECIFIED keeps 50 px.
        int realWidth = 50;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {// 精确值
            realWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {// wrap内容，需要指定固定大小
            realWidth = Math.min(50, widthSize);
        }

        int realHeight = 50;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {// 精确值
            realHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {// wrap内容，需要指定固定大小
            realHeight = Math.min(50, heightSize);
        }

        setMeasuredDimension(realWidth, realHeight);

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // In a 50x50 view, half the shorter side (f) is 25. That makes centerOffset 6.25 for style
        // 2 and arrowLength 25 * 0.63 = 15.75.
        float mArrowRate = 0.63f; // 箭头长度与半径之比
        int minLength = Math.min(width, height);
        float f = minLength / 2.0f;
        if (arrowStyle == 1) {
            centerOffset = f / 3.0f;
        } else if (arrowStyle == 2) {
            centerOffset = f / 4.0f;
        }
        arrowLength = f * mArrowRate;
    }

}
