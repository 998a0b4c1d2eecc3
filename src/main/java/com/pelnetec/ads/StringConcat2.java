/*
 * Builds a StringBuilder of head, body and tail in that order, with no separator.
 */
package com.pelnetec.ads;

public final class StringConcat2 {
   public static StringBuilder concat(String head, String body, String tail) {
      return new StringBuilder().append(head).append(body).append(tail);
   }
}
