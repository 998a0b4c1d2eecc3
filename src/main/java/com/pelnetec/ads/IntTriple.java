package com.pelnetec.ads;

public final class IntTriple {
    public int start;
    public int step;
    public final int count;

    public IntTriple(int i, int i2, int i3) {
        this.start = i;
        this.count = i2;
        this.step = i3;
    }
}
