/*
 * Keeps per-day counters keyed by a hash of a caller's string, backed by a map serialized to an
 * app-private file whose name combines a hash of the package name, an optional prefix and the day
 * of the year. The constructor fixes the file base and day and then queues work on one shared
 * single-thread executor. recordIncrement and getCount hash the raw key and pass it to lazily
 * created CounterAccessor objects, while loadCounts fills the shared cache once under a lock.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdCounterStore {
    /**
     * Shared by all instances; being single-threaded, it runs queued tasks one at a time in
     * submission order.
     */
    public static final ExecutorService executor;
    public CounterAccessor readAccessor;
    public CounterAccessor writeAccessor;
    /**
     * Filled from the day's file by loadCounts; entries already present are overwritten by the
     * file's values.
     */
    public final HashMap cache = new HashMap();
    public boolean cleanup = false;
    public String fileBase = AdHelper.xorDecode(new byte[]{}, new byte[]{});
    public int dayOfYear = 0;
    public final Object lock = new Object();
    public boolean loaded = false;
    public final Context appContext;

    static {
        AdHelper.xorDecode(new byte[]{}, new byte[]{});
        executor = Executors.newSingleThreadExecutor();
    }

    public AdCounterStore(Context context, String prefix) {
        appContext = context.getApplicationContext();
        cleanup = true;
        // Captured once, so an instance keeps using the same day's file even after midnight
        // passes.
        dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String hashed = md5Hex(AdHelper.xorDecode(new byte[]{}, new byte[]{}) + appContext.getPackageName());
        if (TextUtils.isEmpty(hashed)) hashed = AdHelper.xorDecode(new byte[]{}, new byte[]{});
        if (!TextUtils.isEmpty(prefix)) {
            // With a prefix, the name is the hash, a decoded separator, then the prefix; without
            // one, the hash alone.
            fileBase = new StringBuilder(hashed).append(AdHelper.xorDecode(new byte[]{}, new byte[]{})).append(prefix).toString();
        } else {
            fileBase = hashed;
        }
        executor.execute(new AdActionTask(this));
    }

    public static String md5Hex(String input) {
        if (TextUtils.isEmpty(input)) return "";
        try {
            MessageDigest md = MessageDigest.getInstance(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            byte[] bytes = md.digest(input.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xFF turns a negative byte into 0–255, so 0xF3 gives "f3" rather
                // than a sign-extended value.
                String hex = Integer.toHexString(b & 0xFF);
                // A single digit, such as "a" for byte 10, gets the decoded prefix so every byte
                // adds a fixed width.
                if (hex.length() == 1) hex = AdHelper.xorDecode(new byte[]{}, new byte[]{}) + hex;
                result += hex;
            }
            return result;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            // Callers get an empty string both for empty input and when the digest algorithm is
            // unavailable.
            return "";
        }
    }

    public final void recordIncrement(Context ctx, String keyRaw) {
        if (ctx == null || TextUtils.isEmpty(keyRaw)) return;
        if (writeAccessor == null) {
            writeAccessor = new CounterAccessor(this, 0);
        }
        CounterAccessor accessor = writeAccessor;
        try {
            String key = md5Hex(keyRaw);
            accessor.increment(key);
        } catch (Exception ignored) {
        } finally {
            // Runs even when hashing or incrementing threw, so a task is still queued with the
            // accessor.
            if (accessor != null) {
                executor.execute(new AdActionTask(accessor));
            }
        }
    }

    public final void loadCounts(int time) {
        synchronized (lock) {
            try {
                if (loaded) return;
                // Set before reading, so a failed or missing file is never retried by this
                // instance.
                loaded = true;
                File file = appContext.getFileStreamPath(fileNameFor(dayOfYear));
                if (file.exists()) {
                    FileInputStream in = null;
                    ObjectInputStream oin = null;
                    Map map = null;
                    try {
                        in = new FileInputStream(file);
                        oin = new ObjectInputStream(in);
                        Object o = oin.readObject();
                        if (o != null && o instanceof Map) map = (Map) o;
                    } finally {
                        // Closing the object stream also closes the file stream it wraps, so only
                        // one close is needed.
                        if (oin != null) {
                            try {
                                oin.close();
                            } catch (IOException ignored) {
                            }
                        } else if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    if (map != null && map.size() > 0) cache.putAll(map);
                } else if (cleanup) {
                    // With time 5, the files for day indices 0 through 4 are deleted.
                    for (int i = 0; i < time; i++) {
                        File f = appContext.getFileStreamPath(fileNameFor(i));
                        if (f.exists()) f.delete();
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public final int getCount(Context ctx, String keyRaw) {
        if (ctx == null || TextUtils.isEmpty(keyRaw)) return 0;
        if (readAccessor == null) {
            readAccessor = new CounterAccessor(this, 1);
        }
        CounterAccessor accessor = readAccessor;
        try {
            String key = md5Hex(keyRaw);
            // Any exception from hashing or lookup falls through to the 0 below.
            return accessor.getCount(key);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public final String fileNameFor(int day) {
        // Day 45 gives the file base, the decoded separator, then "45".
        return fileBase + AdHelper.xorDecode(new byte[]{}, new byte[]{}) + day;
    }
}
