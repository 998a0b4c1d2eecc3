package com.pelnetec.ads;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one preload round of the Xiaomi pool (reward, full-screen or template ads): counts the
 * answers of its sources and, when all have answered or the timeout runs, hands the best cached
 * ad to its listener (result).
 */
public final class AdLoadState {
    public final Object lock = new Object();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // the pool the loaded ads are cached in
    public final AdManager2 adInfo;
    // the sources this round may serve from; empty = any cached placement
    public final List<CacheKey> pendingCallbacks = new ArrayList<>();
    public final Runnable timeoutTask;
    public AdLoaderBase result;
    public MMAdError error;
    public boolean loaded;
    public boolean loading;
    public boolean destroyed;
    public boolean hasPrice;
    public int loadCount;
    public int retryCount;

    // kind 0: full-screen interstitial, 1: reward video, 2: template
    public AdLoadState(AdManager2 pool, int kind) {
        this.adInfo = pool;
        if (kind == 0) {
            this.timeoutTask = new AdLoadTask(this, 0);
        } else if (kind == 1) {
            this.timeoutTask = new RewardAdLoadRunnable(this, 1);
        } else {
            this.timeoutTask = new AdLoadRunnable(this, 0);
        }
    }
}
