package com.pelnetec.ads;

/** The Xiaomi ad manager under the name its widget callers use. */
public final class AdManagerHolder { public static final AdContextHolder instance = AdRuntime.runtime, manager = instance; }
