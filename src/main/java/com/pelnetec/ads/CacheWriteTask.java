/*
 * Queues one ad event for batched reporting. Each constructor fixes the owner and mode: an
 * AdManagerCore gives mode 0 and an AdReporter gives mode 1. When run, the task locks the owner's
 * per-key event map and appends a JSON record to the list for its key, creating that list on first
 * use. Once the list reaches the threshold, it asks the owner to flush.
 */
package com.pelnetec.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.pelnetec.ist.ScreenUtils;

public final class CacheWriteTask implements Runnable {
    /**
     * Either an AdManagerCore or an AdReporter; mode says which, and run casts the owner
     * accordingly.
     */
    public final Object owner;
    /**
     * Groups events in the owner's map; the same value is also written into each record.
     */
    public final int key;
    public final Context context;
    public final int mode;
    public final String placementId;
    public final String adType;
    public final String extra;
    /**
     * List size that triggers a flush. With 5, adding the fifth event for a key calls the flush;
     * with 1 or less, every event triggers one.
     */
    public final int threshold;

    public CacheWriteTask(AdManagerCore adManagerCore, int key, String placementId, String adType, String extra, int threshold, Context context) {
        this.mode = 0;
        this.owner = adManagerCore;
        this.key = key;
        this.placementId = placementId;
        this.adType = adType;
        this.extra = extra;
        this.threshold = threshold;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // The flush call runs while this lock is held, so other tasks writing to this
                    // map wait until it returns.
                    synchronized (((AdManagerCore) this.owner).pendingStats) {
                        List rawEntries = (List) ((AdManagerCore) this.owner).pendingStats.get(this.key);
                        if (rawEntries == null) {
                            // First event for this key: the new list goes into the map before the
                            // record is added, so later tasks find and extend it.
                            rawEntries = new ArrayList();
                            ((AdManagerCore) this.owner).pendingStats.put(this.key, rawEntries);
                        }
                        JSONObject pendingEvent = new JSONObject();
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.placementId);
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.adType);
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.key);
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.extra);
                        // Besides the task's own fields, each record carries an empty string and
                        // the constant 1 under two further keys.
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), "");
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), 1);
                        rawEntries.add(pendingEvent);
                        if (rawEntries.size() >= this.threshold) {
                            AdManagerCore.reportPendingStats((AdManagerCore) this.owner, this.context);
                        }
                    }
                } catch (Throwable th) {
                }
                // Any failure, including a JSON error, is swallowed, so the event is dropped and
                // no flush happens.
                return;
            // Mode 1 repeats the same steps on the AdReporter's pendingEvents and flushes through
            // flushPendingEvents.
            default:
                try {
                    synchronized (((AdReporter) this.owner).pendingEvents) {
                        List rawEntries = (List) ((AdReporter) this.owner).pendingEvents.get(this.key);
                        if (rawEntries == null) {
                            rawEntries = new ArrayList();
                            ((AdReporter) this.owner).pendingEvents.put(this.key, rawEntries);
                        }
                        JSONObject pendingEvent = new JSONObject();
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.placementId);
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.adType);
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.key);
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), this.extra);
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), "");
                        pendingEvent.put(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}), 1);
                        rawEntries.add(pendingEvent);
                        if (rawEntries.size() >= this.threshold) {
                            AdReporter.flushPendingEvents((AdReporter) this.owner, this.context);
                        }
                    }
                } catch (Throwable th2) {
                }
                return;
        }
    }

    /**
     * Its task writes to AdReporter.pendingEvents instead of AdManagerCore.pendingStats.
     */
    public CacheWriteTask(AdReporter adReporter, int key, String placementId, String adType, String extra, int threshold, Context context) {
        this.mode = 1;
        this.owner = adReporter;
        this.key = key;
        this.placementId = placementId;
        this.adType = adType;
        this.extra = extra;
        this.threshold = threshold;
        this.context = context;
    }
}
