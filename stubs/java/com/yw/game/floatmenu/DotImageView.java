// Stand-in for the float menu library's logo dot: it holds the animation state its listeners set
// and draws nothing.
package com.yw.game.floatmenu;

import android.content.Context;
import android.view.View;

public class DotImageView extends View {
    /** Progress (0..1) of the running animation. */
    public float oO000oOo;
    /** An animation has run to its end. */
    public boolean oOoo0OO;

    public DotImageView(Context context) {
        super(context);
    }

    /** Takes the state the finished animation step leads to; the stand-in keeps none and redraws. */
    public void oO000oOo(int step) {
        invalidate();
    }

    public void setDrag(boolean drag, float offset, boolean redraw) {
        if (redraw) {
            invalidate();
        }
    }
}
