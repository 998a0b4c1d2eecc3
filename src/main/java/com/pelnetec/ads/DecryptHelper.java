/*
 * Appends s.d(data, key) to builder and returns the builder's full text.
 */
package com.pelnetec.ads;

import ijiami_1011.s.s.s;

public final class DecryptHelper {
   public static String decryptAppend(byte[] data, String key, StringBuilder builder) {
      builder.append(s.d(data, key));
      return builder.toString();
   }
}
