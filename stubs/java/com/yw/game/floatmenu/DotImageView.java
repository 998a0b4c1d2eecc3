// Stand-in for the float menu library's logo dot: a round dot that shrinks with its animation's
// progress and is drawn solid while dragged, half clear otherwise.
package com.yw.game.floatmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DotImageView extends View {
    /** Progress (0..1) of the running animation. */
    public float oO000oOo;
    /** An animation has run to its end. */
    public boolean oOoo0OO;
    public int status;
    public boolean dragging;
    public float dragOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotImageView(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
    }

    /** Takes the state the finished animation step leads to. */
    public void oO000oOo(int step) {
        status = step;
        invalidate();
    }

    public void setDrag(boolean drag, float offset, boolean redraw) {
        dragging = drag;
        dragOffset = offset;
        if (redraw) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f * (1f - 0.2f * oO000oOo);
        paint.setAlpha(dragging ? 255 : 128);
        canvas.drawCircle(getWidth() / 2f + dragOffset, getHeight() / 2f, radius, paint);
    }
}
