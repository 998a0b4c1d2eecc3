/*
 * Appends the decimal text of value to base, e.g. "t" and 30 give "t30".
 */
package com.pelnetec.ads;

public final class LongConcat {
   public static String concat(String base, long value) {
      return base + value;
   }
}
