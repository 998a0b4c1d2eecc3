package com.pelnetec.ads;

// Reads and increments per-key counts kept in a CounterStore
public final class CounterAccessor {

    public final CounterStore store;

    public CounterAccessor(CounterStore store, int kind) {
        if (kind != 1) {
            this.store = store;
            return;
        }
        this.store = store;
    }

    public void increment(String key) {
        store.ensureLoaded(store.path);
        synchronized (store.lock) {
            if (store.counts.containsKey(key)) {
                int currentValue = (Integer) store.counts.get(key);
                store.counts.put(key, currentValue + 1);
            } else {
                store.counts.put(key, 1);
            }
        }
    }

    public int getCount(String key) {
        store.ensureLoaded(store.path);
        synchronized (store.lock) {
            if (store.counts.containsKey(key)) {
                return (Integer) store.counts.get(key);
            }
            return 0;
        }
    }
}
