// Stand-in for the float menu library's float logo menu: a logo dot in its own window that slides
// to an x position, is kept inside the screen and fades to half when left alone.
package com.yw.game.floatmenu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class uab2 extends FrameLayout {
    /** Window position of the menu. */
    public final WindowManager.LayoutParams o0000ooO = new WindowManager.LayoutParams();
    public final Handler oOOOO0OO = new Handler(Looper.getMainLooper());
    /** x the slide animation has reached. */
    public int ଇ;
    /** Widest x the menu may take. */
    public int oooO000o;
    /** The menu is being dragged. */
    public boolean Ȇ;
    public final DotImageView ವ;
    /** Fades the logo once it is left alone. */
    public final ObjectAnimator oOooOO0O;
    /** Moves the window to the x the slide reached. */
    public final Runnable oO0Ooo0O = () -> {
        o0000ooO.x = ଇ;
        oOO0O0o();
    };

    public uab2(Context context) {
        super(context);
        ವ = new DotImageView(context);
        addView(ವ, new LayoutParams(-1, -1));
        oooO000o = context.getResources().getDisplayMetrics().widthPixels;
        oOooOO0O = ObjectAnimator.ofFloat(ವ, "alpha", 1f, 0.5f);
    }

    /** Applies the window position. */
    public void oOO0O0o() {
        if (isAttachedToWindow()) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(this, o0000ooO);
        }
    }
}
