package com.pelnetec.ads;

/** The Xiaomi ad manager under the name its reporting callers use. */
public final class AdEventTracker { public static final AdContextHolder runtime = AdRuntime.runtime, instance = runtime; }
