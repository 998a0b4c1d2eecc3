/*
 * Keeps a ConcurrentHashMap read back with Java serialization from a file in the app's private
 * files directory. The constructor reads the file once under the lock. A missing file, a read
 * failure or an unexpected object leaves an empty map instead. getCache hands out the current map
 * under the same lock and creates an empty one if the field was set to null.
 */
package com.pelnetec.ads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.pelnetec.ist.ScreenUtils;

/** Holds a map loaded from a serialized file in app storage. */
public final class StoreHost {
    public static final String cacheFileName = ScreenUtils.xorDecode(new byte[]{}, new byte[]{});
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public ConcurrentHashMap cache;
    public KeyValueStore2 readHandle;
    public KeyValueStore2 writeHandle;
    public final Object lock = new Object();

    public StoreHost(Context context) {
        this.context = context;
        this.cache = new ConcurrentHashMap();
        synchronized (this.lock) {
            // getFileStreamPath only resolves the name under the app's files directory; it creates
            // no file.
            File cacheFile = context.getFileStreamPath(cacheFileName);
            try {
                if (cacheFile != null && cacheFile.exists()) {
                    this.cache = readCacheFile(cacheFile);
                }
            } catch (Exception e) {
            } finally {
                // readCacheFile returns null on failure, so this keeps the field non-null after
                // construction.
                if (this.cache == null) {
                    this.cache = new ConcurrentHashMap();
                }
            }
        }
    }

    /**
     * Returns the deserialized object only when it is a ConcurrentHashMap; any other object, or
     * any Throwable while opening or reading, gives null.
     */
    public static ConcurrentHashMap readCacheFile(File cacheFile) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;

        ConcurrentHashMap result;
        try {
            fileInputStream = new FileInputStream(cacheFile);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object obj = objectInputStream.readObject();
            if (obj != null && obj instanceof ConcurrentHashMap) {
                ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) obj;
                return concurrentHashMap;
            }

            result = null;
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                // Closing the object stream also closes the file stream under it; the file stream
                // is closed directly only when the object stream was never created.
                if (objectInputStream != null) {
                    objectInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
            }

        }

        return result;
    }

    public final ConcurrentHashMap getCache() {
        synchronized (this.lock) {
            if (this.cache == null) {
                this.cache = new ConcurrentHashMap();
            }

            return this.cache;
        }
    }
}
