/*
 * Delivers one cached ad result, or an error, to a listener. kind selects which AdLoader map is
 * read and which listener type is expected. The first dispatch takes the lock, sets flushScheduled
 * and cancels any queued flushTask on the main handler. Later calls return at once while the flag
 * stays set. It walks requests in order and takes the head entry of the list stored under the
 * first placementId that has entries. It hands that entry to the listener and puts the rest back.
 * When no request yields an entry, the listener gets onError with code 0.
 */
package com.pelnetec.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.pelnetec.ist.ScreenUtils;

public final class ResultDispatcher {
    /**
     * Chooses the AdRunnable overload in the constructor, and in dispatch both the ad map and the
     * listener cast.
     */
    public final int kind;
    public final AdLoader pending;
    /**
     * The field is untyped so one slot serves every kind. dispatch casts it to the type its kind
     * expects, so a non-null listener of another type throws ClassCastException.
     */
    public Object listener;
    public boolean loading;

    /**
     * Built on the main looper, so anything posted here, including flushTask, runs on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int pendingCount;
    public int completedCount;
    /**
     * Guards flushScheduled and the walk over the shared maps, so two threads calling dispatch
     * cannot both deliver.
     */
    public final Object lock;
    /**
     * Works as a latch: once it is true, dispatch and flush return immediately. Nothing in this
     * class sets it back to false.
     */
    public boolean flushScheduled;

    /**
     * Its iteration order is the priority order. The first request whose placementId has a
     * non-empty cached list wins.
     */
    public final ArrayList requests;
    /**
     * Removed from mainHandler's queue on the first dispatch, so a pending post of it does not run
     * after a result has been delivered.
     */
    public final Object flushTask;

    /**
     * Every branch sets the same initial state. Only the AdRunnable overload differs, and the
     * static type of the null cast selects it. Type 0, or any value outside 1 to 4, takes the
     * one-argument AdRunnable(this).
     */
    public ResultDispatcher(AdLoader holder, int type) {
        this.kind = type;
        switch (type) {
            case 3:
                this.pending = holder;
                this.loading = false;
                this.pendingCount = 0;
                this.completedCount = 0;
                this.lock = new Object();
                this.flushScheduled = false;
                this.requests = new ArrayList();
                this.flushTask = new AdRunnable(this, (AdShowListener) null);
                break;
            case 2:
                this.pending = holder;
                this.loading = false;
                this.pendingCount = 0;
                this.completedCount = 0;
                this.lock = new Object();
                this.flushScheduled = false;
                this.requests = new ArrayList();
                this.flushTask = new AdRunnable(this, (AdLoadListener) null);
                break;
            case 1:
                this.pending = holder;
                this.loading = false;
                this.pendingCount = 0;
                this.completedCount = 0;
                this.lock = new Object();
                this.flushScheduled = false;
                this.requests = new ArrayList();
                this.flushTask = new AdRunnable(this, (AdPlaceholder) null);
                break;
            case 4:
                this.pending = holder;
                this.loading = false;
                this.pendingCount = 0;
                this.completedCount = 0;
                this.lock = new Object();
                this.flushScheduled = false;
                this.requests = new ArrayList();
                this.flushTask = new AdRunnable(this, null, null);
                break;
            default:
                this.pending = holder;
                this.loading = false;
                this.pendingCount = 0;
                this.completedCount = 0;
                this.lock = new Object();
                this.flushScheduled = false;
                this.requests = new ArrayList();
                this.flushTask = new AdRunnable(this);

        }
    }

    /**
     * Serves kinds that have no case of their own in dispatch, reading pending.nativeAds and
     * casting listener to ConfigListener.
     */
    private final void flush() {
        synchronized (this.lock) {
            if (this.flushScheduled) {
                return;
            } else {
                this.flushScheduled = true;
                this.mainHandler.removeCallbacks((Runnable) this.flushTask);
                // Returning here leaves flushScheduled true, so a listener attached later still
                // receives nothing from this instance.
                if ((ConfigListener) this.listener == null) {
                    return;
                } else {

                    if (this.requests.size() > 0) {
                        Iterator iterator = this.requests.iterator();
                        while (iterator.hasNext()) {
                            AdSourceConfig request = (AdSourceConfig) iterator.next();
                            // remove takes the whole list out of the map, even though only one
                            // entry is consumed from it.
                            if (((HashMap) this.pending.nativeAds).containsKey(request.placementId)) {
                                List list = (List) ((HashMap) this.pending.nativeAds).remove(request.placementId);
                                // A key whose list is null or empty is removed and not restored,
                                // and the loop moves on to the next request.
                                if (list != null && list.size() > 0) {
                                    ConfigListener dispatchListener = (ConfigListener) this.listener;
                                    if (dispatchListener != null) {
                                        // Entries are consumed from index 0, so earlier entries in
                                        // the list are delivered first.
                                        dispatchListener.onSuccess(request.placementId, (NativeAdLoadListener) list.remove(0));
                                    }

                                    // The leftovers go back under the same key, and an emptied
                                    // list is not reinserted. For example, a list of 3 delivers
                                    // one and puts 2 back, while a list of 1 leaves the key
                                    // absent.
                                    if (list.size() > 0) {
                                        ((HashMap) this.pending.nativeAds).put(request.placementId, list);
                                    }

                                    // At most one result is delivered per call, even when later
                                    // requests also have entries.
                                    return;
                                }
                            }
                        }
                    }

                    // This is reached when requests is empty or none of their placementIds had
                    // entries.
                    ConfigListener dispatchListener = (ConfigListener) this.listener;
                    if (dispatchListener != null) {
                        dispatchListener.onError(0, ScreenUtils.decodeLower(new byte[]{}, new byte[]{}));
                    }

                }
            }
        }
    }

    /**
     * Repeats flush's latch-then-pick logic for each kind. Kind 0 reads nativeExpressAds, 1 reads
     * splashAds, 2 reads rewardAds, 3 reads interstitialAds, and any other value delegates to
     * flush. Every path inside each synchronized block returns, so no case falls through to the
     * next.
     */
    public final void dispatch() {
        List list;
        switch (this.kind) {
            // Kind 0 delivers through LoadResultCallback.onLoaded with a LoadedResult taken from
            // nativeExpressAds.
            case 0:
                synchronized (this.lock) {
                    if (this.flushScheduled) {
                        return;
                    } else {
                        this.flushScheduled = true;
                        this.mainHandler.removeCallbacks((Runnable) this.flushTask);
                        if ((LoadResultCallback) this.listener == null) {
                            return;
                        } else {
                            if (this.requests.size() > 0) {
                                for (Iterator iterator = this.requests.iterator(); iterator.hasNext(); ) {
                                    AdSourceConfig request = (AdSourceConfig) iterator.next();
                                    if (((HashMap) this.pending.nativeExpressAds).containsKey(request.placementId)) {
                                        list = (List) ((HashMap) this.pending.nativeExpressAds).remove(request.placementId);
                                        if (list != null && list.size() > 0) {
                                            LoadResultCallback dispatchListener = (LoadResultCallback) this.listener;
                                            if (dispatchListener != null) {
                                                dispatchListener.onLoaded(request.placementId, (LoadedResult) list.remove(0));
                                            }

                                            if (list.size() > 0) {
                                                ((HashMap) this.pending.nativeExpressAds).put(request.placementId, list);
                                            }

                                            return;
                                        }
                                    }
                                }
                            }

                            LoadResultCallback dispatchListener = (LoadResultCallback) this.listener;
                            if (dispatchListener != null) {
                                dispatchListener.onError(0, ScreenUtils.decodeLower(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }
                    }

                }
            // Kind 1 delivers through LoadCallback.onLoaded with an AdListenerAdapter taken from
            // splashAds.
            case 1:
                synchronized (this.lock) {
                    if (this.flushScheduled) {
                        return;
                    } else {
                        this.flushScheduled = true;
                        this.mainHandler.removeCallbacks((Runnable) this.flushTask);
                        if ((LoadCallback) this.listener == null) {
                            return;
                        } else {
                            if (this.requests.size() > 0) {
                                for (Iterator iterator = this.requests.iterator(); iterator.hasNext(); ) {
                                    AdSourceConfig request = (AdSourceConfig) iterator.next();
                                    if (((HashMap) this.pending.splashAds).containsKey(request.placementId)) {
                                        list = (List) ((HashMap) this.pending.splashAds).remove(request.placementId);
                                        if (list != null && list.size() > 0) {
                                            if ((LoadCallback) this.listener != null) {
                                                AdListenerAdapter adListener3 = (AdListenerAdapter) list.remove(0);
                                                ((LoadCallback) this.listener).onLoaded(request.placementId, adListener3);
                                            }

                                            if (list.size() > 0) {
                                                ((HashMap) this.pending.splashAds).put(request.placementId, list);
                                            }

                                            return;
                                        }
                                    }
                                }
                            }

                            LoadCallback dispatchListener = (LoadCallback) this.listener;
                            if (dispatchListener != null) {
                                dispatchListener.onError(0, ScreenUtils.decodeLower(new byte[]{}, new byte[]{}));
                            }
                            return;
                        }
                    }

                }
            // Kind 2 delivers through AdShowListener.onReady with a RewardAdHolder taken from
            // rewardAds.
            case 2:
                synchronized (this.lock) {
                    if (this.flushScheduled) {
                        return;
                    } else {
                        this.flushScheduled = true;
                        this.mainHandler.removeCallbacks((Runnable) this.flushTask);
                        if ((AdShowListener) this.listener == null) {
                            return;
                        } else {
                            if (this.requests.size() > 0) {
                                for (Iterator iterator = this.requests.iterator(); iterator.hasNext(); ) {
                                    AdSourceConfig request = (AdSourceConfig) iterator.next();
                                    if (((HashMap) this.pending.rewardAds).containsKey(request.placementId)) {
                                        list = (List) ((HashMap) this.pending.rewardAds).remove(request.placementId);
                                        if (list != null && list.size() > 0) {
                                            // The head is removed and the rest restored before it
                                            // is checked, so a null head is discarded while its
                                            // siblings stay cached. For example, [null, A] leaves
                                            // [A] in the map and moves on to the next request.
                                            RewardAdHolder remove = (RewardAdHolder) list.remove(0);
                                            if (list.size() > 0) {
                                                ((HashMap) this.pending.rewardAds).put(request.placementId, list);
                                            }

                                            // an empty entry does not count; keep looking at the next request
                                            if (remove != null) {
                                                AdShowListener rewardListener = (AdShowListener) this.listener;
                                                if (rewardListener != null) {
                                                    rewardListener.onReady(request.placementId, remove);
                                                }
                                                return;

                                            }
                                        }
                                    }
                                }
                            }

                            // This is also reached when every matching head entry was null.
                            AdShowListener callback = (AdShowListener) this.listener;
                            if (callback != null) {
                                callback.onError(0, ScreenUtils.decodeLower(new byte[]{}, new byte[]{}));
                            }

                            return;
                        }
                    }

                }
            // Kind 3 delivers through AdCallbackListener.onLoaded with an InterstitialAdForwarder
            // taken from interstitialAds.
            case 3:
                synchronized (this.lock) {
                    if (this.flushScheduled) {
                        return;
                    } else {
                        this.flushScheduled = true;
                        this.mainHandler.removeCallbacks((Runnable) this.flushTask);
                        if ((AdCallbackListener) this.listener == null) {
                            return;
                        } else {
                            if (this.requests.size() > 0) {
                                for (Iterator iterator = this.requests.iterator(); iterator.hasNext(); ) {
                                    AdSourceConfig request = (AdSourceConfig) iterator.next();
                                    if (((HashMap) this.pending.interstitialAds).containsKey(request.placementId)) {
                                        list = (List) ((HashMap) this.pending.interstitialAds).remove(request.placementId);
                                        if (list != null && list.size() > 0) {
                                            if ((AdCallbackListener) this.listener != null) {
                                                InterstitialAdForwarder forwarder = (InterstitialAdForwarder) list.remove(0);
                                                ((AdCallbackListener) this.listener).onLoaded(request.placementId, forwarder);
                                            }

                                            if (list.size() > 0) {
                                                ((HashMap) this.pending.interstitialAds).put(request.placementId, list);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }

                            AdCallbackListener callback = (AdCallbackListener) this.listener;
                            if (callback != null) {
                                callback.onError(0, ScreenUtils.decodeLower(new byte[]{}, new byte[]{}));
                            }
                            return;

                        }
                    }

                }
            default:
                // Any kind outside 0 to 3, such as 4, is handled by flush with nativeAds.
                this.flush();

        }

    }

}
