package com.pelnetec.ads;

/** ReflectiveAdBridge under the name its callers use. */
public final class AdConstants extends ReflectiveAdBridge {
}
