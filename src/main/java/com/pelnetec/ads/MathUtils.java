/*
 * Maps a value linearly as (value - min) * scale + base, e.g. (5-2)*10+1 = 31.
 */
package com.pelnetec.ads;

public final class MathUtils {
    public static float mapRange(float value, float min, float scale, float base) {
        return (value - min) * scale + base;
    }
}
