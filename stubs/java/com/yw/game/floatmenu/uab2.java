// Stand-in for the float menu library's float logo menu: the fields its animation listeners use and
// the window move they post; the stand-in makes no logo dot or fade (ವ and oOooOO0O stay null).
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
    public DotImageView ವ;
    /** Fades the logo once it is left alone. */
    public ObjectAnimator oOooOO0O;
    /** Moves the window to the x the slide reached. */
    public final Runnable oO0Ooo0O = () -> {
        o0000ooO.x = ଇ;
        oOO0O0o();
    };

    /** Only there because FrameLayout has no constructor without a Context; nothing calls it. */
    public uab2(Context context) {
        super(context);
    }

    /** Applies the window position. */
    public void oOO0O0o() {
        if (isAttachedToWindow()) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(this, o0000ooO);
        }
    }
}
