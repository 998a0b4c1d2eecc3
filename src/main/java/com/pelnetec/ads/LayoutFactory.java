/*
 * Builds an empty LinearLayout for the given context and gives it the requested view id.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class LayoutFactory {
   public static LinearLayout createLayout(Context context, int id) {
      LinearLayout layout = new LinearLayout(context);
      layout.setId(id);
      return layout;
   }
}
