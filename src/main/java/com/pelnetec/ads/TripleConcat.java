/*
 * Builds a StringBuilder holding a, the decimal form of b, and c, so callers can keep appending:
 * ("x", 5, "y") gives "x5y", and a null string is appended as "null".
 */
package com.pelnetec.ads;

public final class TripleConcat {
    public static StringBuilder concat(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }
}
