/*
 * Appends s.d's result for the given bytes and key, then suffix, and returns all of sb.
 */
package com.pelnetec.ads;

import ijiami_1011.s.s.s;

public final class TextAppender {

    public static String append(byte[] encryptedData, String keyToUse, StringBuilder sb, String suffix) {
        String report = s.d(encryptedData, keyToUse);
        sb.append(report);
        sb.append(suffix);
        return sb.toString();
    }
}
