/*
 * Animator listener for a uab2 view that treats end and cancel the same way. It clamps o0000ooO.x
 * into the range 0 to oooO000o, calls oOO0O0o, resets the view's drag state and starts oOooOO0O.
 */
package com.pelnetec.ads;

import android.animation.Animator;

import com.yw.game.floatmenu.uab2;

public class FloatMenuAnimatorListener implements Animator.AnimatorListener {
   public final uab2 view;

   public FloatMenuAnimatorListener(uab2 view) {
      this.view = view;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      // keep the horizontal position inside the allowed range
      if (this.view.o0000ooO.x < 0) {
         this.view.o0000ooO.x = 0;
      } else {
         int offset = Math.abs(this.view.o0000ooO.x);
         uab2 menu = this.view;
         int maxX = menu.oooO000o;
         if (offset > maxX) {
            menu.o0000ooO.x = maxX;
         }
      }
      this.view.oOO0O0o();
      uab2 menu = this.view;
      menu.Ȇ = false;
      menu.ವ.setDrag(false, 0.0F, true);
      this.view.oOooOO0O.start();
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // keep the horizontal position inside the allowed range
      if (this.view.o0000ooO.x < 0) {
         this.view.o0000ooO.x = 0;
      } else {
         int offset = Math.abs(this.view.o0000ooO.x);
         uab2 menu = this.view;
         int maxX = menu.oooO000o;
         if (offset > maxX) {
            menu.o0000ooO.x = maxX;
         }
      }
      this.view.oOO0O0o();
      uab2 menu = this.view;
      menu.Ȇ = false;
      menu.ವ.setDrag(false, 0.0F, true);
      this.view.oOooOO0O.start();
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
   }

   @Override
   public void onAnimationStart(Animator animator) {
   }
}
