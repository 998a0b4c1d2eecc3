/*
 * Counts events per key in the store's cache map. Both methods first call store.loadCounts with
 * store.dayOfYear, then read or write the map under store.lock, so increments and reads go through
 * the same lock.
 */
package com.pelnetec.ads;

// Reads and increments per-key counts kept in an AdCounterStore
public final class CounterAccessor {

    public final AdCounterStore store;

    /**
     * kind is neither stored nor used, and both branches assign the same store.
     */
    public CounterAccessor(AdCounterStore store, int kind) {
        if (kind != 1) {
            this.store = store;
            return;
        }
        this.store = store;
    }

    public void increment(String key) {
        store.loadCounts(store.dayOfYear);
        synchronized (store.lock) {
            if (store.cache.containsKey(key)) {
                int currentValue = (Integer) store.cache.get(key);
                store.cache.put(key, currentValue + 1);
            } else {
                store.cache.put(key, 1);
            }
        }
    }

    public int getCount(String key) {
        store.loadCounts(store.dayOfYear);
        synchronized (store.lock) {
            if (store.cache.containsKey(key)) {
                return (Integer) store.cache.get(key);
            }
            // A key never incremented reads as 0; its first increment stores 1.
            return 0;
        }
    }
}
