package com.pelnetec.ads;

/** The Xiaomi ad manager under the name its callers use. */
public final class RuntimeHolder { public static final AdContextHolder runtime = AdRuntime.runtime; }
