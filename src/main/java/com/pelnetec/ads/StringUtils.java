package com.pelnetec.ads;

public final class StringUtils {

    public static String appendIndex(String prefix, int index) {
        return prefix + index;
    }
}
