package com.pelnetec.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Request throttling utility class to prevent duplicate requests
 */
public abstract class RequestThrottle {
    public static final HashMap lastRequestTimes = new HashMap();
    
    /**
     * Check if a request is allowed based on frequency limit
     * @param key unique identifier for the request
     * @param intervalMs minimum interval in milliseconds between requests
     * @return true if request is allowed, false if throttled
     */
    public static synchronized boolean allowRequest(String key, long intervalMs) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        
        long now = SystemClock.elapsedRealtime();
        boolean shouldBlock = false;
        
        try {
            if (lastRequestTimes.containsKey(key)) {
                Long lastTime = (Long) lastRequestTimes.get(key);
                long diff = now - lastTime.longValue();
                shouldBlock = (diff < intervalMs && diff >= 0);
            }
        } catch (Throwable t) {
            // ignore
        }
        
        if (shouldBlock) {
            return false;
        }
        
        lastRequestTimes.put(key, now);
        return true;
    }
}
