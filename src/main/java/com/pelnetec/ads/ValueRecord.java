package com.pelnetec.ads;

/** One value of an ExpiringCache and the time it was stored. */
public final class ValueRecord {
    public String key;
    public long timestamp;
}
