/*
 * Keeps one process-wide cache map, filled from a serialized Map in an app-private file. The file
 * is read either on a single-thread executor or inline in the constructor. The lock and the loaded
 * flag allow only one read. Until an asynchronous read finishes, callers see an empty map.
 * digestHex is a separate helper that turns a string's message digest into hex text.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.pelnetec.ist.ScreenUtils;

public final class DiskCache {

    public static DiskCache instance;

    public static final String cacheFileName = ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
    /**
     * Untyped map. Here it is filled only by loadFromDisk.
     */
    public final HashMap cache;
    public final Object lock;
    public boolean loaded;
    public final Context context;
    public static final ExecutorService executor;

    public KeyValueStore firstStore;
    public KeyValueStore secondStore;

    public DiskCache(final Context context, final boolean loadAsync) {
        this.cache = new HashMap();
        this.lock = new Object();
        this.loaded = false;
        // Keeps the application context, so the singleton holds no activity.
        Context appContext = context.getApplicationContext();
        this.context = appContext;
        if (loadAsync) {
            // The shared single-thread executor runs the read, so the constructor returns before
            // the file is read.
            executor.execute(new AdRunnable(this));
        } else {
            this.loadFromDisk();
        }
    }

    public static String digestHex(final String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // 0xFF & byte maps a signed byte to 0..255, so -1 becomes 255 and gives "ff". A
            // one-character part such as "a" (from 10) gets the prefix below. A missing algorithm
            // gives "".
            byte[] digest = MessageDigest.getInstance(ScreenUtils.xorDecode(new byte[]{}, new byte[]{})).digest(s.getBytes());
            String hex = "";
            for (int length = digest.length, i = 0; i < length; ++i) {
                String part = Integer.toHexString(0xFF & digest[i]);
                if (part.length() == 1) {
                    part = ScreenUtils.xorDecode(new byte[]{}, new byte[]{}) + part;
                }
                hex = hex + part;
            }
            return hex;
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Synchronized on the class. The first caller's context and loadAsync take effect, and later
     * arguments are ignored.
     */
    public static DiskCache getInstance(final Context context, boolean loadAsync) {
        synchronized (DiskCache.class) {
            if (instance != null) {
                return instance;
            }
            instance = new DiskCache(context, loadAsync);
            return instance;
        }
    }

    public final void loadFromDisk() {
        synchronized (this.lock) {
            try {
                if (this.loaded) {
                    return;
                }
                // loaded is set before the read, so a read that fails is never tried again.
                this.loaded = true;
                final File fileStreamPath = this.context.getFileStreamPath(DiskCache.cacheFileName);
                if (fileStreamPath.exists()) {
                    Map map = null;
                    ObjectInputStream objectInputStream = null;
                    InputStream in = null;
                    try {
                        in = new FileInputStream(fileStreamPath);
                        objectInputStream = new ObjectInputStream(in);
                        final Object object = objectInputStream.readObject();
                        // Only a Map is accepted. Any other serialized object is ignored.
                        if (object != null && object instanceof Map) {
                            map = (Map)object;
                        }
                    }
                    finally {
                        try {
                            // Closing the ObjectInputStream also closes the file stream. The file
                            // stream is closed directly only when the ObjectInputStream was never
                            // made.
                            if (objectInputStream != null) {
                                objectInputStream.close();
                            }
                            else if (in != null) {
                                in.close();
                            }
                        }
                        catch (IOException ignored) {
                        }
                    }
                    // putAll merges into the map. An empty or missing map leaves the cache as it
                    // was.
                    if (map != null && map.size() > 0) {
                        this.cache.putAll(map);
                    }
                }
            }
            catch (Throwable ignored) {}
        }
    }

    static {
        // One thread, so queued loads run one after another.
        executor = Executors.newSingleThreadExecutor();
    }
}
