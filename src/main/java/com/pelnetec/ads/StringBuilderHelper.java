package com.pelnetec.ads;

public final class StringBuilderHelper {
    public static void appendSeparated(StringBuilder sb, String prefix, char marker, String value) {
        sb.append(prefix);
        sb.append(marker);
        sb.append(value);
    }
}
