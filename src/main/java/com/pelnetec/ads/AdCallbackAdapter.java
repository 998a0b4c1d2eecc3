/*
 * Routes each ad result code to one of four targets, chosen by the constructor that built the
 * adapter and kept in mode. The splash target is finished on codes 2 or 3. A result callback gets
 * the error code and the result, and the shared AdFlags delay is adjusted. A loader's callback, or
 * a load callback's callback posted on the manager's main handler, gets the code, then an extra 6
 * after codes 4 or 5.
 */
package com.pelnetec.ads;

import com.android.gs.mi.AdCallback;
import com.mi.mobilead.activity.PortraitSplashActivity;

public final class AdCallbackAdapter extends AdCallback {
   /**
    * Set once by the constructor: 0 splash activity, 1 result callback, 2 loader, 3 load callback;
    * result casts target according to it.
    */
   public final int mode;
   public final Object target;

   public AdCallbackAdapter(PortraitSplashActivity thisRef) {
      this.mode = 0;
      this.target = thisRef;
   }

   public AdCallbackAdapter(AdResultCallback callback) {
      this.mode = 1;
      this.target = callback;
   }

   public AdCallbackAdapter(AdLoader3 loader) {
      this.mode = 2;
      this.target = loader;
   }

   @Override
   public final void result(int code) {
      switch (this.mode) {
         case 0: {
            if (3 == code || 2 == code) {
               PortraitSplashActivity activity = (PortraitSplashActivity)this.target;
               activity.finishSplash();
            }
            return;
         }
         case 1:
            ((AdResultCallback)this.target).mErrorCode = this.mErrorCode;
            ((AdResultCallback)this.target).result(code);
            // Grows the delay by 5 s per repeated failure, starting at 30 s.
            if (3 == code && AdHelper.xorDecode(new byte[0], new byte[0]).equals(this.mErrorCode)) {
               // Trace: the first matching failure with a delay of 0 sets 30000; the next sets
               // 35000, then 40000; any other outcome resets it to 0.
               long delay = AdFlags.appOpenPlacement;
               if (delay > 0L) {
                  AdFlags.appOpenPlacement = delay + 5000L;
               } else {
                  AdFlags.appOpenPlacement = 30000L;
               }
            } else {
               AdFlags.appOpenPlacement = 0L;
            }
            return;
         case 2: {
            AdCallback cb = (AdCallback) ((AdLoader3) this.target).callback;
            if (cb != null) {
               cb.result(code);
               if (4 == code || 5 == code) {
                  cb.result(6);
               }
            }
            return;
         }
         // Reached only for mode 3, the one value the constructors set that no case names.
         default: {
            AdLoadCallback loadCallback = (AdLoadCallback)this.target;
            AdHelper.postResult(loadCallback.callback, code, loadCallback.adManager.mainHandler);
            if (4 == code || 5 == code) {
               AdHelper.postResult(loadCallback.callback, 6, loadCallback.adManager.mainHandler);
            }
            return;
         }
      }
   }

   public AdCallbackAdapter(AdLoadCallback callback) {
      this.mode = 3;
      this.target = callback;
   }
}
