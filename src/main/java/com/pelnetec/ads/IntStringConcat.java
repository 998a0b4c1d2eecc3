/*
 * Returns the decimal text of value followed by rest, e.g. 5 and "s" give "5s".
 */
package com.pelnetec.ads;

public final class IntStringConcat {
   public static String concat(int value, String rest) {
      return value + rest;
   }
}
