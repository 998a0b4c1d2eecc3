package com.pelnetec.ads;

/** Holds the one AdConfig2, made when first asked for. */
public final class Defaults {
    public static final AdConfig2 values = new AdConfig2();
}
