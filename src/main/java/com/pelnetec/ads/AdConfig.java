/*
 * Holds percentage weights for named features, parsed from one config string, and answers per call
 * whether a feature is enabled. setConfig must run first, because every allow check returns false
 * until rawConfig is non-empty. The keys are decoded once in the constructor; each allow method
 * looks up its key in the weights map and passes the weight to a random roll.
 */
package com.pelnetec.ads;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;
import java.util.Random;

public final class AdConfig {
   public final String keyEighth;
   public final String keyFifth;
   public final String keyFirst;
   public final String keyFourth;
   public final String keySecond;
   public final String keySeventh;
   public final String keySixth;
   public final String keyThird;
   public String rawConfig;
   public final String unusedKey;
   /**
    * Maps each name to an Integer percent; setConfig rebuilds it while holding a lock on this map.
    */
   public final Map weights;

   public AdConfig() {
      this.keyFirst = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.keySecond = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.keyThird = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.keyFourth = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.keyFifth = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.keySixth = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.keySeventh = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.keyEighth = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.unusedKey = AdHelper.xorDecode(new byte[]{}, new byte[]{});
      this.weights = new ArrayMap();
   }

   /**
    * Returns false for an empty config or an absent key. A weight of exactly 100 returns true
    * without a roll, and any other weight goes through roll, so 0 or a negative weight is always
    * false.
    */
   public final boolean allowFifth() {
      if (TextUtils.isEmpty(this.rawConfig)) {
         return false;
      } else if (this.weights.containsKey(this.keyFifth)) {
         int weight = (Integer)this.weights.get(this.keyFifth);
         return weight == 100 || roll(weight);
      } else {
         return false;
      }
   }

   /**
    * Follows the same rule as allowFifth for the first key; isDisabled returns this same result.
    */
   public final boolean allowFirst() {
      if (TextUtils.isEmpty(this.rawConfig)) {
         return false;
      } else if (this.weights.containsKey(this.keyFirst)) {
         int weight = (Integer)this.weights.get(this.keyFirst);
         return weight == 100 || roll(weight);
      } else {
         return false;
      }
   }

   public final boolean allowSecond() {
      if (TextUtils.isEmpty(this.rawConfig)) {
         return false;
      } else if (this.weights.containsKey(this.keySecond)) {
         int weight = (Integer)this.weights.get(this.keySecond);
         return weight == 100 || roll(weight);
      } else {
         return false;
      }
   }

   public final boolean allowSeventh() {
      if (TextUtils.isEmpty(this.rawConfig)) {
         return false;
      } else if (this.weights.containsKey(this.keySeventh)) {
         int weight = (Integer)this.weights.get(this.keySeventh);
         return weight == 100 || roll(weight);
      } else {
         return false;
      }
   }

   public final boolean isDisabled() {
      return allowFirst();
   }

   public final boolean isLimited() {
      return allowSecond();
   }

   public static boolean isValidWeight(int percent) {
      return roll(percent);
   }

   // Random check against a percentage weight
   public static boolean roll(int percent) {
      // nextInt(100) yields 0 to 99, so a percent of 30 is true for 30 of the 100 values, and any
      // percent of 100 or more is always true.
      return percent > 0 && (new Random()).nextInt(100) < percent;
   }

   /**
    * Stores the raw string, then clears and refills the weights. Entries are split on one decoded
    * separator, and each non-empty entry is split on another into a name and an integer weight. A
    * non-numeric weight, or an entry with nothing after the separator, throws; the catch then ends
    * parsing silently, keeping only the entries put before it. A later duplicate name overwrites
    * the earlier weight.
    */
   public final void setConfig(String config) {
      this.rawConfig = config;
      synchronized(this.weights) {
         this.weights.clear();
         try {
            if (!TextUtils.isEmpty(this.rawConfig)) {
               String[] entries = this.rawConfig.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
               if (entries != null && entries.length > 0) {
                  for (String entry : entries) {
                     if (!TextUtils.isEmpty(entry)) {
                        if (entry.contains(AdHelper.xorDecode(new byte[]{}, new byte[]{}))) {
                           String[] parts = entry.split(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                           Map map = this.weights;
                           String name = parts[0];
                           Integer weight = Integer.valueOf(parts[1]);
                           map.put(name, weight);
                        } else {
                           // entries without an explicit weight are always allowed
                           Map map = this.weights;
                           Integer weight = 100;
                           map.put(entry, weight);
                        }
                     }
                  }
               }
            }
         } catch (Throwable ignored) {
         }
      }
   }
}
