/*
 * Stores and reads string values in the host's cache, holding the host's lock for each access so
 * that puts and gets never overlap.
 */
package com.pelnetec.ads;

public final class KeyValueStore2 {
    public final StoreHost store;
    public KeyValueStore2(StoreHost store, int kind) {
        this.store = store;
    }
    public void put(String key, String value) {
        synchronized (store.lock) {
            store.getCache().put(key, value);
        }
    }
    public String get(String key) {
        synchronized (store.lock) {
            return (String) store.getCache().get(key);
        }
    }
}
