package com.pelnetec.ads;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;

/**
 * Collects one feed preload round of the Xiaomi pool (twin of AdLoadState): counts the answers of
 * its sources and, when all have answered or the timeout runs, hands a cached feed ad to its listener.
 */
public final class FeedAdLoader {
    public final AdManager2 pool;
    public final ArrayList<AdSourceConfig> configs;
    public final Handler handler;
    public final FeedAdLoadTask timeoutTask;
    public final Object lock;
    public AdLoaderBase listener;
    public MMAdError lastError;
    // the ad type whose skip rules apply to this round
    public int adType;
    public int total;
    public int attempts;
    public boolean stopped;
    public boolean hasWeighted;
    public boolean done;

    public FeedAdLoader(AdManager2 manager) {
        this.pool = manager;
        this.stopped = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.total = 0;
        this.attempts = 0;
        this.lock = new Object();
        this.hasWeighted = false;
        this.configs = new ArrayList<>();
        this.done = false;
        this.timeoutTask = new FeedAdLoadTask(this, 0);
    }
}
