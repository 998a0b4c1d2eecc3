/*
 * When run, sets holder.flag to true, whatever kind it was built with.
 */
package com.pelnetec.ads;

// Sets the holder's flag when run
public final class FlagSetter implements Runnable {
   public final int kind;
   public final FlagHolder holder;

   public FlagSetter(FlagHolder holder, int kind) {
      this.kind = kind;
      if (kind != 1) {
         this.holder = holder;
      } else {
         this.holder = holder;
      }
   }

   @Override
   public final void run() {
      // Case 0 and default assign the same value, so kind makes no difference to run.
      switch (this.kind) {
         case 0:
            this.holder.flag = true;
            break;
         default:
            this.holder.flag = true;
      }
   }
}
