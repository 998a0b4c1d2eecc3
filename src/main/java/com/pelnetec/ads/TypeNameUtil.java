package com.pelnetec.ads;

/** Appends a number's class name and a suffix to a builder. */
public final class TypeNameUtil {
    public static String appendTypeName(Number obj, StringBuilder sb, String tag) {
        sb.append(obj.getClass().getName());
        sb.append(tag);
        return sb.toString();
    }
}
