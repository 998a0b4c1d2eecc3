package com.pelnetec.ads;

/** ReflectiveAdBridge under the name NativeAdController uses. */
public final class AdInfoExtractor extends ReflectiveAdBridge {
}
