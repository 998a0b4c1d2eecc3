package com.pelnetec.ads;

public abstract class AdRuntime {

    public static final AdContextHolder runtime = new AdContextHolder();

}
