/*
 * Answers the Gs SDK's custom controller hooks from app-side state: the device id string comes
 * from a reflective call on the application, and foreground status from the ActivityTracker
 * singleton.
 */
package com.pelnetec.ads;

import android.app.Application;

import com.android.support.sdk.Gs;

public final class AdCustomController extends Gs.GsCustomController {
   public final Application application;

   public AdCustomController(Application application) {
      this.application = application;
   }

   @Override
   public final String getDevOaid() {
      return ReflectiveLoader.invokeString(this.application, ReflectiveLoader.firstGetter);
   }

   @Override
   public final boolean isAppOnForeground() {
      return ActivityTracker.getInstance().foreground;
   }
}
