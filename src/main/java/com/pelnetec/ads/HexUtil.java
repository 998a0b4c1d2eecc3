package com.pelnetec.ads;

import java.nio.charset.StandardCharsets;

/** Hex of bytes for the key/value stores, and the game page's url. */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(DIGITS[(b >> 4) & 15]).append(DIGITS[b & 15]);
        }
        return out.toString();
    }

    /** The text of bytes that the caller has already read back from their hex. */
    public static String decodeHex(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** base and path joined by one '/'; either alone when the other is empty. */
    public static String buildUrl(String base, String path) {
        if (path == null || path.isEmpty()) {
            return base;
        }
        if (base == null || base.isEmpty()) {
            return path;
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base)
                + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
