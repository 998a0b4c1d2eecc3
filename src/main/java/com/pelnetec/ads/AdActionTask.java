package com.pelnetec.ads;

import android.view.View;

import com.ads.widget.BannerAdController;
import com.ads.widget.SkipAdLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One background or delayed task for one owner, chosen by the constructor: a store's load or
 * write to its file, a feed banner's close after its time, or the skip button's appearance.
 */
public final class AdActionTask implements Runnable {
    public final int mode;
    public final Object owner;

    /** Loads today's counts of a counter store. */
    public AdActionTask(AdCounterStore store) {
        this.mode = 0;
        this.owner = store;
    }

    /** Writes a counter store's counts to today's file. */
    public AdActionTask(CounterAccessor accessor) {
        this.mode = 1;
        this.owner = accessor;
    }

    /** Writes the disk cache's map to its file. */
    public AdActionTask(KeyValueStore store) {
        this.mode = 2;
        this.owner = store;
    }

    /** Writes a StoreHost's map to its file. */
    public AdActionTask(KeyValueStore2 store) {
        this.mode = 3;
        this.owner = store;
    }

    /** Closes the feed banner when its time is up. */
    public AdActionTask(BannerAdController view) {
        this.mode = 4;
        this.owner = view;
    }

    /** Shows the skip button. */
    public AdActionTask(SkipAdLayout view) {
        this.mode = 5;
        this.owner = view;
    }

    public static void writeObject(File file, Object value) throws Exception {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                case 0: {
                    AdCounterStore store = (AdCounterStore) this.owner;
                    store.loadCounts(store.dayOfYear);
                    break;
                }
                case 1: {
                    AdCounterStore store = ((CounterAccessor) this.owner).store;
                    synchronized (store.lock) {
                        writeObject(store.appContext.getFileStreamPath(store.fileNameFor(store.dayOfYear)),
                                new HashMap(store.cache));
                    }
                    break;
                }
                case 2: {
                    DiskCache cache = ((KeyValueStore) this.owner).cache;
                    synchronized (cache.lock) {
                        writeObject(cache.context.getFileStreamPath(DiskCache.cacheFileName), new HashMap(cache.cache));
                    }
                    break;
                }
                case 3: {
                    StoreHost host = ((KeyValueStore2) this.owner).store;
                    synchronized (host.lock) {
                        writeObject(host.context.getFileStreamPath(StoreHost.cacheFileName),
                                new ConcurrentHashMap(host.getCache()));
                    }
                    break;
                }
                case 4: {
                    BannerAdController view = (BannerAdController) this.owner;
                    new ClickActionListener(view).onClick(view);
                    break;
                }
                default:
                    ((SkipAdLayout) this.owner).skipContainer.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Throwable ignored) {
        }
    }
}
