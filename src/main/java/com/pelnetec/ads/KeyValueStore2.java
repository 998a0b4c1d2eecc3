package com.pelnetec.ads;

public final class KeyValueStore2 {
    public final StoreHost store;
    public KeyValueStore2(StoreHost store, int kind) {
        this.store = store;
    }
    public void put3(String str, String str1) {
        synchronized (store.lock) {
            store.getCache().put(str, str1);
        }
    }
    public String get3(String str) {
        synchronized (store.lock) {
            String str1 = (String) store.getCache().get(str);
            if (str1 == null) {
                str1 = null;
            }
            return str1;
        }
    }
}
