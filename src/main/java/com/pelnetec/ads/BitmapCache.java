package com.pelnetec.ads;

import android.graphics.Bitmap;

import java.util.Collection;

/** A memory cache of bitmaps by key. */
public interface BitmapCache {
    Collection<String> keys();

    Bitmap remove(String key);

    Bitmap get(String key);

    boolean put(String key, Bitmap bitmap);
}
