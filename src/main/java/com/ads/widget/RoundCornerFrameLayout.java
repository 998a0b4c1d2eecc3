/*
 * A FrameLayout that clips its content to rounded corners with a 15 dip radius. draw renders the
 * children into an offscreen bitmap, erases the corner areas with a cached alpha mask and then
 * copies the result to the real canvas. The mask is rebuilt only when the canvas size changes.
 */
package com.ads.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.pelnetec.ads.ViewUtils;

public final class RoundCornerFrameLayout extends FrameLayout {
    public final Paint clearPaint; // 画背景遮罩的画笔
    public final Paint layerPaint;
    public final float cornerRadius; // 圆角半径
    public Bitmap maskBitmap;

    public RoundCornerFrameLayout(Context context) {
        super(context);
        cornerRadius = ViewUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 15);
        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A ViewGroup marked will-not-draw can skip draw and only dispatch to its children, which
        // would bypass this clipping.
        setWillNotDraw(false);
    }

    @Override
    public final void draw(Canvas canvas) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // A new full-size ARGB bitmap is allocated on every draw, and the children are rendered
        // into it instead of the real canvas.
        Bitmap layerBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layerBitmap);
        super.draw(layerCanvas);
        if (maskBitmap == null || maskBitmap.getWidth() != canvasWidth || maskBitmap.getHeight() != canvasHeight) {
            // The mask starts opaque white everywhere, and then the rounded rectangle is cleared
            // out of it. Only the four corner areas stay opaque.
            Bitmap mask = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ALPHA_8);
            Canvas maskCanvas = new Canvas(mask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            maskCanvas.drawRect(0, 0, canvasWidth, canvasHeight, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskCanvas.drawRoundRect(new RectF(0, 0, canvasWidth, canvasHeight), cornerRadius, cornerRadius, paint);
            maskBitmap = mask;
        }
        // 画全透明遮罩
        layerCanvas.drawBitmap(maskBitmap, 0, 0, clearPaint);
        // Only the masked layer reaches the real canvas, so the cleared corners show whatever lies
        // behind this view.
        canvas.drawBitmap(layerBitmap, 0, 0, layerPaint);
    }

}
