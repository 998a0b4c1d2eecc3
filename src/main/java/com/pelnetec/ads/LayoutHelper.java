/*
 * Sets the view's id and returns new LinearLayout params of the given size without applying them
 * to the view.
 */
package com.pelnetec.ads;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LayoutHelper {
   public static LinearLayout.LayoutParams createParams(TextView view, int id, int width, int height) {
      view.setId(id);
      return new LinearLayout.LayoutParams(width, height);
   }
}
