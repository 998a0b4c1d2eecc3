/*
 * Pairs a container with a list of MMTemplateAd templates. getFirstWeight returns the first
 * template's weight, or an empty string when the list is null or empty.
 */
package com.pelnetec.ads;

import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public final class LoadedAd {
   public FrameLayout container;
   public List templates;

   public final String getFirstWeight() {
      List list = this.templates;
      if (list != null && list.size() > 0) {
         return ((MMTemplateAd)this.templates.get(0)).getWeight();
      } else {
         return "";
      }
   }
}
