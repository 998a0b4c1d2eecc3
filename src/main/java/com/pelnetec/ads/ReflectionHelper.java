package com.pelnetec.ads;

/** NativeLibLoader under the name BannerSlot uses. */
public final class ReflectionHelper extends NativeLibLoader {
}
