/*
 * Builds a StringBuilder of three strings and two ints in argument order, left open for further
 * appends.
 */
package com.pelnetec.ads;

public final class MixedConcat {
   public static StringBuilder concat(String a, int i1, String b, int i2, String c) {
      return new StringBuilder().append(a).append(i1).append(b).append(i2).append(c);
   }
}
