/*
 * Listens to an animator on a DotImageView. When the animation ends, it sets the view's oOoo0OO
 * flag, calls oO000oOo with the stored step, then resets the oO000oOo field to zero. A cancel only
 * resets that field and skips both the flag and the call.
 */
package com.pelnetec.ads;

import android.animation.Animator;

import com.yw.game.floatmenu.DotImageView;

public class DotAnimatorListener2 implements Animator.AnimatorListener{
    public final DotImageView view;
    public final int step;

    public DotAnimatorListener2(DotImageView view, int step){
        this.view = view;
        this.step = step;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.oOoo0OO = true;
        view.oO000oOo(step);
        view.oO000oOo = 0.0F;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.oO000oOo = 0.0F;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
