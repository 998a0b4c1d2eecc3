package com.pelnetec.ads;

/** Writes values into a DiskCache's map; AdActionTask then saves the map to its file. */
public final class KeyValueStore {
    public final DiskCache cache;

    public KeyValueStore(DiskCache cache, int kind) {
        this.cache = cache;
    }

    public void put(String key, String value) {
        this.cache.loadFromDisk();
        synchronized (this.cache.lock) {
            this.cache.cache.put(key, value);
        }
    }
}
