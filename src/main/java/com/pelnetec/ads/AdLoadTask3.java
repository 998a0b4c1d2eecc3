package com.pelnetec.ads;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;

public final class AdLoadTask3 {
    public final AdManager2 manager;
    public final ArrayList results;
    public final Handler handler;
    public final FeedAdLoadTask task;
    public final Object lock;
    public AdListenerBase loader;
    public MMAdError lastError;
    public int retryCount;
    public int pendingCount;
    public int loadedCount;
    public boolean loading;
    public boolean cancelled;
    public boolean finished;

    public AdLoadTask3(AdManager2 manager) {
        this.manager = manager;
        this.loading = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingCount = 0;
        this.loadedCount = 0;
        this.lock = new Object();
        this.cancelled = false;
        this.results = new ArrayList<>();
        this.finished = false;
        this.task = new FeedAdLoadTask(this, 0);
    }
}
