/*
 * On each animation frame, copies the animator's int value into menu.ଇ, then posts menu.oO0Ooo0O
 * onto menu.oOOOO0OO.
 */
package com.pelnetec.ads;

import android.animation.ValueAnimator;

import com.yw.game.floatmenu.uab2;

public class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final uab2 menu;

    public AnimationUpdater(uab2 menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Integer values; a float animator would throw
        // ClassCastException here.
        this.menu.ଇ = (int) animation.getAnimatedValue();
        this.menu.oOOOO0OO.post(this.menu.oO0Ooo0O);
    }
}
