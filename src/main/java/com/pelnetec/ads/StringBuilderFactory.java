/*
 * Starts a new StringBuilder holding value, ready for further appends.
 */
package com.pelnetec.ads;

public final class StringBuilderFactory {
   public static StringBuilder wrap(String value) {
      return new StringBuilder().append(value);
   }
}
