/*
 * Lets the user drag the floating window that hosts this frame, while plain taps still reach its
 * children. On a press, onInterceptTouchEvent records the raw screen point. Once a move passes the
 * system touch slop, it takes over the gesture. onTouchEvent then shifts the window by each raw
 * delta through the drag listener and moves its anchor after every step. Both handlers share the
 * dragging flag and the last touch point, so a press must reach one of them before any move is
 * measured.
 */
package com.ads.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pelnetec.ads.FloatingWindow;
import com.pelnetec.ads.ListenerWrapper;
import com.pelnetec.ads.DragListener;

public final class AdContainerView extends FrameLayout {
    /**
     * Set when a move in onTouchEvent passes the slop and cleared only by the next press; while it
     * is set, every event is consumed here.
     */
    public boolean dragging;

    public DragListener dragListener;

    /**
     * Raw screen coordinates of the current anchor. On a press they are truncated to whole pixels,
     * and after each drag step they move to the current point.
     */
    public float lastTouchX, lastTouchY;

    /**
     * Scaled system touch slop in pixels; movement at or beyond it on either axis counts as a
     * drag.
     */
    public final float touchSlop;

    public AdContainerView(Context context) {
        super(context);
        this.dragging = false;
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                float rawX = motionEvent.getRawX();
                float f = this.lastTouchX;
                float rawY = motionEvent.getRawY();
                float f2 = this.lastTouchY;
                // With a slop of 24 px, a press at x 100 followed by a move to x 124 is
                // intercepted, so the children get a cancel and the rest of the gesture comes to
                // onTouchEvent.
                if (Math.abs(rawX - f) >= this.touchSlop || Math.abs(rawY - f2) >= this.touchSlop) {
                    return true;
                }
            }
        } else {
            // Raw screen coordinates are used because the view itself moves with the window during
            // a drag, so view-relative positions would shift under the finger.
            this.lastTouchX = (float) ((int) motionEvent.getRawX());
            this.lastTouchY = (float) ((int) motionEvent.getRawY());
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // A new press clears the drag state, so a later tap can fall through to super and be
            // handled as a normal touch.
            this.dragging = false;
            this.lastTouchX = (float) ((int) motionEvent.getRawX());
            this.lastTouchY = (float) ((int) motionEvent.getRawY());
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            float rawX = motionEvent.getRawX() - this.lastTouchX;
            float rawY = motionEvent.getRawY() - this.lastTouchY;
            if (Math.abs(rawX) >= this.touchSlop || Math.abs(rawY) >= this.touchSlop) {
                this.dragging = true;
                // Moving the anchor here makes each delta incremental; without it, every move
                // would add the whole distance since the press again.
                this.lastTouchX = motionEvent.getRawX();
                this.lastTouchY = motionEvent.getRawY();
                DragListener marker = this.dragListener;
                if (marker != null) {
                    // The listener is cast to ListenerWrapper, so any other DragListener
                    // implementation throws ClassCastException here.
                    FloatingWindow floatingWindow = ((ListenerWrapper) marker).wrapped;
                    // posX and posY add up the deltas, for example posX 50 plus a 30 px move gives
                    // 80, and the new values go to update with -1 for the last two arguments.
                    floatingWindow.update(floatingWindow.posX = (int) (floatingWindow.posX + rawX),
                            floatingWindow.posY = (int) (floatingWindow.posY + rawY), -1, -1);
                }
            }
        }
        // During a drag the event is consumed, so the up event is never treated as a tap by super.
        if (this.dragging) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setDragListener(DragListener marker) {
        this.dragListener = marker;
    }
}
