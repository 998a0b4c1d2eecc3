package com.pelnetec.ads;

/** One ad source of a source list: its placement, its ad type and the optional numbers after them. */
public class AdSourceConfig {
    public final String placementId;
    public final int adType;
    public int priority = 1;
    public int retries = -1;
    public int hits;

    public AdSourceConfig(int adType, String placementId) {
        this.adType = adType;
        this.placementId = placementId;
    }
}
