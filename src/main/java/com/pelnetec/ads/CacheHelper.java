package com.pelnetec.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stores and reads hex-encoded strings through {@link PrefsCache}.
 */
public class CacheHelper
{

    public static PrefsCache cacheStore;

    public static void put(Context context, String key, String value)
    {
        try
        {
            if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                return;
            String encodedKey = HexUtil.encodeHex(key.getBytes("UTF-8"));
            String str = HexUtil.encodeHex(value.getBytes("UTF-8"));
            if (cacheStore == null)
            {
                cacheStore = new PrefsCache(context);
            }
            PrefsCache cache = cacheStore;
            if (cache.holder == null)
            {
                cache.holder = cache.new CacheMarker();
            }
            PrefsCache.CacheMarker writer = cache.holder;
            synchronized (writer.outer.lock)
            {
                writer.outer.getCache().put(encodedKey, str);
            }
            // Persist in the background
            PrefsCache.executor.execute(new StateSaver(writer));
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
            cacheStore = new PrefsCache(context);
        }
        PrefsCache cache = cacheStore;
        if (cache.reader == null)
        {
            cache.reader = cache.new CacheReader();
        }
        PrefsCache.CacheReader reader = cache.reader;
        try
        {
            String str = reader.getString(HexUtil.encodeHex(key.getBytes("UTF-8")), null);
            if (!TextUtils.isEmpty(str))
            {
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
            return null;
        }
        return "";
    }
}
