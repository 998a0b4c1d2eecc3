package com.pelnetec.ads;

/** AdSourceManager under the name the Xiaomi manager uses for its source lists. */
public final class AdQueue extends AdSourceManager {
}
