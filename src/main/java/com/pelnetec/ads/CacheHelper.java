/*
 * Persists string key/value pairs through one lazily created, shared StoreHost, with key and value
 * both hex-encoded from UTF-8 bytes. put writes into the store's in-memory cache under its lock
 * and queues persistence on StoreHost.executor. get looks up the hex key through a separate read
 * handle and turns the stored hex back into bytes for HexUtil.decodeHex.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stores and reads hex-encoded strings through {@link StoreHost}.
 */
public class CacheHelper
{

    public static StoreHost cacheStore;

    public static void put(Context context, String key, String value)
    {
        try
        {
            // Null contexts and empty keys or values are silently skipped.
            if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                return;
            String encodedKey = HexUtil.encodeHex(key.getBytes("UTF-8"));
            String str = HexUtil.encodeHex(value.getBytes("UTF-8"));
            if (cacheStore == null)
            {
                // The first context to arrive creates the shared store.
                cacheStore = new StoreHost(context);
            }
            StoreHost cache = cacheStore;
            if (cache.writeHandle == null)
            {
                cache.writeHandle = new KeyValueStore2(cache, 1);
            }
            KeyValueStore2 writer = cache.writeHandle;
            synchronized (writer.store.lock)
            {
                writer.store.getCache().put(encodedKey, str);
            }
            // Persist in the background
            StoreHost.executor.execute(new AdActionTask(writer));
        }
        catch (Exception ignored)
        {
        }
    }

    public static String get(Context context, String key)
    {
        if (context == null || TextUtils.isEmpty(key))
        {
            return "";
        }
        if (cacheStore == null)
        {
            cacheStore = new StoreHost(context);
        }
        StoreHost cache = cacheStore;
        if (cache.readHandle == null)
        {
            cache.readHandle = new KeyValueStore2(cache, 0);
        }
        KeyValueStore2 reader = cache.readHandle;
        try
        {
            String str = reader.get(HexUtil.encodeHex(key.getBytes("UTF-8")));
            if (!TextUtils.isEmpty(str))
            {
                // Each pair of hex digits becomes one byte, so "4142" gives 0x41, 0x42.
                byte[] bytes = new byte[str.length() / 2];
                int index;
                for(index = 0; index < bytes.length; ++index)
                {
                    bytes[index] = Integer.valueOf(str.substring(index * 2, index * 2 + 2), 16).byteValue();
                }
                return HexUtil.decodeHex(bytes);
            }
        }
        catch (Exception ignored)
        {
            // A failure returns null, but a missing entry returns "".
            return null;
        }
        return "";
    }
}
