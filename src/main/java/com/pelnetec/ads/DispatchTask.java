/*
 * Wraps five unrelated deferred actions in one Runnable. Each constructor fixes kind and stores a
 * target and an argument, and run casts them back according to kind. The fields are final and set
 * only by these paired constructors, so the casts in run always match. The actions invoke a
 * reflected method on an activity, evaluate JavaScript in a bridge's WebView, or pass the stored
 * pair to one of three static SDK helpers.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.content.Context;

import com.minigame.js.JsBridge;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.OneTrackImpl;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class DispatchTask implements Runnable {
   /**
    * 0 runs the reflected method, 1 the JavaScript, and 2 to 4 the SDK helpers; 4 is also the
    * default branch.
    */
   public final int kind;
   public final Object target;
   public final Object argument;

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            JsMethodRegistry registry = (JsMethodRegistry)this.target;
            Method m = (Method)this.argument;
            Objects.requireNonNull(registry);

            try {
               // The method is invoked with no arguments on the registry's activity. Access and
               // invocation failures are printed and swallowed, while requireNonNull above throws
               // on a null registry before any call is made.
               m.invoke(registry.activity);
            } catch (IllegalAccessException | InvocationTargetException e) {
               e.printStackTrace();
            }
            break;
         case 1:
            JsBridge bridge = (JsBridge)this.target;
            String jsCode = (String)this.argument;
            // The script's result goes to a callback that ignores it.
            bridge.webView.evaluateJavascript(jsCode, NoOpValueCallback.INSTANCE);
            break;
         case 2:
            MiCommplatform commPlatform = (MiCommplatform)this.target;
            MiAppInfo appInfo = (MiAppInfo)this.argument;
            MiCommplatform.ooOO000o(commPlatform, appInfo);
            break;
         case 3:
            Context context = (Context)this.target;
            MiPatchInfoProvider provider = (MiPatchInfoProvider)this.argument;
            OneTrackImpl.લ(context, provider);
            break;
         default:
            Activity activity = (Activity)this.target;
            OnLoginProcessListener listener = (OnLoginProcessListener)this.argument;
            DialogUtils.લ(activity, listener);
      }
   }

   public DispatchTask(Activity activity, OnLoginProcessListener onLoginProcessListener) {
      this.kind = 4;
      this.target = activity;
      this.argument = onLoginProcessListener;
   }

   public DispatchTask(Context context, MiPatchInfoProvider miPatchInfoProvider) {
      this.kind = 3;
      this.target = context;
      this.argument = miPatchInfoProvider;
   }

   public DispatchTask(JsBridge jsBridge, String jsCode) {
      this.kind = 1;
      this.target = jsBridge;
      this.argument = jsCode;
   }

   public DispatchTask(JsMethodRegistry jsMethodRegistry, Method method) {
      this.kind = 0;
      this.target = jsMethodRegistry;
      this.argument = method;
   }

   public DispatchTask(MiCommplatform miCommplatform, MiAppInfo miAppInfo) {
      this.kind = 2;
      this.target = miCommplatform;
      this.argument = miAppInfo;
   }
}
