/*
 * Holds one shared AdContextHolder: runtime, instance and reporter all name that same object.
 */
package com.pelnetec.ads;

public abstract class AdRuntime {

    public static final AdContextHolder runtime = new AdContextHolder();
    public static final AdContextHolder instance = runtime, reporter = runtime;

}
