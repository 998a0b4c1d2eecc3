package com.pelnetec.ads;

import java.io.File;

/** A file store in a cache folder, with a reserve folder for when the cache folder is unusable. */
public class BaseFileStore {
    public final File cacheDir;
    public final File reserveDir;
    public final AdMarker2 marker;

    public BaseFileStore(File cacheDir, File reserveDir, AdMarker2 marker) {
        this.cacheDir = cacheDir;
        this.reserveDir = reserveDir;
        this.marker = marker;
    }
}
