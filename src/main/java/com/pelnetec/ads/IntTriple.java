package com.pelnetec.ads;

public final class IntTriple {
    public int start;
    public int step;
    public final int count;

    public IntTriple(int start, int count, int step) {
        this.start = start;
        this.count = count;
        this.step = step;
    }
}
