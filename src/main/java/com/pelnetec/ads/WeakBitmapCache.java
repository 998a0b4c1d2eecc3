/*
 * Bitmap cache that holds each bitmap through a WeakReference in a map from SyncMapFactory, so
 * cached entries do not keep bitmaps alive. get and remove return null once a bitmap has been
 * collected, even though its key is still present.
 */
package com.pelnetec.ads;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class WeakBitmapCache implements BitmapCache {
    public final Map<String, Reference<Bitmap>> cache = SyncMapFactory.createSyncMap();

    @Override
    public Collection keys() {
        // Copies the keys while holding the map's lock, giving callers a snapshot they can iterate
        // while other threads change the map. The snapshot may include keys whose bitmaps are
        // already gone.
        synchronized (this.cache) {
            return new HashSet<>(this.cache.keySet());
        }
    }

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> reference = this.cache.remove(key);
        return reference == null ? null : reference.get();
    }

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = this.cache.get(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // Always returns true. A key put again replaces the old reference, and a null bitmap is
        // stored as a reference that yields null.
        this.cache.put(key, new WeakReference<>(bitmap));
        return true;
    }

}
