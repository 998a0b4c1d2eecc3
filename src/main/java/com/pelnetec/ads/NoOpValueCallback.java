/*
 * WebView value callback that discards what it receives; the shared INSTANCE serves wherever a
 * callback is required, and a non-String value throws ClassCastException.
 */
package com.pelnetec.ads;

import android.webkit.ValueCallback;

public final class NoOpValueCallback implements ValueCallback {
   public static final NoOpValueCallback INSTANCE = new NoOpValueCallback();

   @Override
   public final void onReceiveValue(Object value) {
      String ignored = (String)value;
   }
}
