/*
 * Runs the two steps of a reward video ad load on a shared AdLoadState, with the type values the
 * other way round from AdLoadRunnable. Any type other than 0 records a load attempt and posts a
 * type 0 runnable to the state's main handler. Type 0 delivers the result under the state's lock,
 * at most once because of the loaded flag, and cancels the pending timeout task. The listener
 * receives either the first cached reward ad from an allowed key or the recorded error.
 */
package com.pelnetec.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import com.pelnetec.ist.ScreenUtils;

public final class RewardAdLoadRunnable implements Runnable {
    public final int type;
    public final AdLoadState loader;

    /**
     * Both branches keep the same loader.
     */
    public RewardAdLoadRunnable(AdLoadState loader, int type) {
        this.type = type;
        switch (type) {
            case 0:
            default:
                this.loader = loader;
                break;
            case 1:
                this.loader = loader;
                break;
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                AdLoadState loader = this.loader;
                synchronized (loader.lock) {
                    // loaded is set inside the lock, so if two delivery runnables are posted, only
                    // the first reaches the listener.
                    if (!loader.loaded) {
                        loader.loaded = true;
                        loader.mainHandler.removeCallbacks((RewardAdLoadRunnable) loader.timeoutTask);
                        if ((MMRewardVideoAdListener) loader.result != null) {
                            delivered:
                            {
                                if (loader.adInfo.rewardAdsByKey.size() > 0) {
                                    List<Map.Entry> entries = new ArrayList<>(loader.adInfo.rewardAdsByKey.entrySet());
                                    // Keys are tried in the order EntryComparator(5) gives; the
                                    // list is a copy, so map removals below don't disturb the
                                    // loop.
                                    Collections.sort(entries, new EntryComparator(5));

                                    for (Map.Entry entry : entries) {
                                        if (entry == null) {
                                            continue;
                                        }
                                        String key = (String) entry.getKey();

                                        // When sources are configured, only keys matching one of them are used
                                        if (loader.pendingCallbacks.size() > 0) {
                                            boolean found = false;
                                            for (Object item : loader.pendingCallbacks) {
                                                AdSourceConfig source = (AdSourceConfig) item;
                                                // A key is kept only if some non-null source has an
                                                // equal placementId; Objects.equals also lets a null
                                                // key match a null placementId.
                                                if (source != null && Objects.equals(key, source.placementId)) {
                                                    found = true;
                                                    break;
                                                }
                                            }

                                            if (!found) {
                                                continue;
                                            }
                                        }

                                        if (loader.adInfo.rewardAdsByKey.containsKey(key)) {
                                            List<MMRewardVideoAd> cache = (List) loader.adInfo.rewardAdsByKey.get(key);
                                            if (cache != null && cache.size() > 0) {
                                                MMRewardVideoAdListener listener = (MMRewardVideoAdListener) loader.result;
                                                if (listener != null) {
                                                    listener.placementId = key;
                                                    // If the list held x and y, x goes to the listener
                                                    // and y stays under the same key for the next load.
                                                    listener.onRewardVideoAdLoaded(cache.remove(0));
                                                }

                                                if (cache.size() <= 0) {
                                                    loader.adInfo.rewardAdsByKey.remove(key);
                                                }
                                                // Leaving the labeled block skips the error
                                                // callback.
                                                break delivered;
                                            }

                                            // A present key with a null or empty list is removed.
                                            loader.adInfo.rewardAdsByKey.remove(key);
                                        }
                                    }
                                }

                                MMRewardVideoAdListener listener = (MMRewardVideoAdListener) loader.result;
                                if (listener != null) {
                                    listener.onRewardVideoAdLoadError(loader.error == null ? new MMAdError(0) : loader.error);
                                }
                            }
                        }
                    }
                    // This break leaves the switch from inside the synchronized block, so type 0
                    // never falls through into the attempt branch below.
                    break;
                }
            default:
                this.loader.loading = true;
                MMAdError error = new MMAdError(0);
                // The message is built from two decoded strings, retryCount and loadCount before
                // the increment.
                error.errorMessage = ScreenUtils.xorDecode(new byte[]{}, new byte[]{}) + this.loader.retryCount + ScreenUtils.xorDecode(new byte[]{}, new byte[]{}) + this.loader.loadCount;
                this.loader.error = error;
                this.loader.loadCount++;
                // Because loading is set true at the top, this condition is always met and a
                // delivery is posted on each run.
                if (this.loader.loadCount == this.loader.retryCount || this.loader.retryCount == 0 || this.loader.loading) {
                    this.loader.mainHandler.post(new RewardAdLoadRunnable(this.loader, 0));
                }
                break;
        }
    }
}
