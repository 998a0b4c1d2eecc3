/*
 * Holds loaded and failed counts, both starting at zero, and a total.
 */
package com.pelnetec.ads;

public final class LoadCounter {
    public int loaded = 0;
    public int total;
    public int failed = 0;
}
