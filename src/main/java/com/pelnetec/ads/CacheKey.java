package com.pelnetec.ads;

/** AdSourceConfig under the name AdSourceManager builds and hands out. */
public final class CacheKey extends AdSourceConfig {

    public CacheKey(int adType, String placementId) {
        super(adType, placementId);
    }
}
