package com.pelnetec.ads;

public final class StringAppender {
    public static String concat(StringBuilder sb, String prefix, String suffix) {
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }
}
