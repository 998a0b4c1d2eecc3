package com.pelnetec.ads;

/** AppUtils2 under the name its callers use. */
public final class AdSlotUtil extends AppUtils2 {
}
