/*
 * Drives a DotImageView from a ValueAnimator by copying each frame's value into the view.
 */
package com.pelnetec.ads;

import android.animation.ValueAnimator;

import com.yw.game.floatmenu.DotImageView;

public class DotAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final DotImageView view;

    public DotAnimatorListener(DotImageView view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator)
    {
        // The cast requires an animator that produces Float values, such as one from
        // ValueAnimator.ofFloat. invalidate then makes the view redraw with the new value.
        this.view.oO000oOo = ((Float)animator.getAnimatedValue()).floatValue();
        this.view.invalidate();
    }
}
