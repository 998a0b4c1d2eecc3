package com.pelnetec.ads;

public final class IntMath {

    public static int calculate(int a, int b, int c, int d) {
        return (a * b + c) * d;
    }
}
