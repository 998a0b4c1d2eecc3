/*
 * Maps string keys to string values stamped with SystemClock.elapsedRealtime at put time, with
 * every access synchronized on the map. get returns a value only while its age is between 0 and
 * expireMillis inclusive, and an empty string otherwise. When the value parses as JSON, the
 * returned copy has its age added to one numeric field, while the stored value keeps its original
 * text.
 */
package com.pelnetec.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;
import com.pelnetec.ist.ScreenUtils;

/** Simple cache with expiration support. */
public final class ExpiringCache {
    public final HashMap entries = new HashMap();
    public long expireMillis = 120000L;

    public ExpiringCache() {
    }

    public final void setExpireMillis(long expireMillis) {
        this.expireMillis = expireMillis;
        // Values outside 30000 to 600000 ms fall back to 120000; for example 10000 gives 120000,
        // and 300000 is kept.
        if (expireMillis < 30000L || expireMillis > 600000L) {
            this.expireMillis = 120000L;
        }

    }

    public final String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            String result = "";
            synchronized (this.entries) {
                ValueRecord record = (ValueRecord) this.entries.get(key);
                if (record != null) {
                    long now = SystemClock.elapsedRealtime();
                    long delta = now - record.timestamp;
                    if (0L <= delta && delta <= this.expireMillis) {
                        String json = record.key;

                        // Adds the entry's age to a numeric field of the cached JSON
                        try {
                            // Values that aren't JSON objects throw here and are returned
                            // unchanged.
                            JSONObject jsonObject = new JSONObject(json);
                            // optLong gives 0 when the field is missing, so the result is then
                            // just the age.
                            long accumulated = jsonObject.optLong(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
                            long elapsed = SystemClock.elapsedRealtime() - record.timestamp;
                            jsonObject.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), accumulated + elapsed);
                            json = jsonObject.toString();
                        } catch (Throwable e) {
                        }

                        result = json;
                    }
                }

                return result;
            }
        }
    }

    public final void put(String key, String value) {
        synchronized (this.entries) {
            ValueRecord record = new ValueRecord();
            record.key = value;
            record.timestamp = SystemClock.elapsedRealtime();
            this.entries.put(key, record);
        }
    }

    /**
     * Goes through setExpireMillis so the range rule applies to this value too.
     */
    public ExpiringCache(int expireMillis) {
        setExpireMillis(expireMillis);
    }
}
