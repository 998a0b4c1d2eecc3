/*
 * Runs the two steps of a feed-ad load on a FeedAdLoader: kind 0 records an error built from total
 * and attempts and schedules delivery, while any other kind delivers at most one pooled ad to the
 * loader's listener or reports an error. Delivery runs under the loader's lock and sets done, so
 * only the first delivery for a loader proceeds and later runs return at once. The pool maps
 * placement ids to ad lists; the chosen ad is taken off its list and any remaining ads are put
 * back.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FeedAdLoadTask implements Runnable {
    public final FeedAdLoader owner;
    public final int kind;

    public FeedAdLoadTask(FeedAdLoader owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FeedAdLoader task = owner;
                // Because stopped is set here, the check below always holds, so every kind-0 run
                // posts the delivery task.
                task.stopped = true;
                MMAdError error = new MMAdError(0);
                // The message joins decoded text with total and attempts as they are before the
                // increment; with attempts at 2, the message shows 2 while the field becomes 3.
                StringBuilder errBuilder = new StringBuilder();
                errBuilder.append(AdHelper.xorDecode(new byte[] { }, new byte[] {  }));
                errBuilder.append(task.total);
                errBuilder.append(AdHelper.xorDecode(new byte[] { }, new byte[] {  }));
                errBuilder.append(task.attempts);
                error.errorMessage = errBuilder.toString();
                task.lastError = error;
                int newCount = ++task.attempts;
                if (newCount == task.total || task.total == 0 || task.stopped) {
                    // Delivery is posted to the loader's handler rather than run inline, and the
                    // done flag makes any repeated post return without effect.
                    task.handler.post(new FeedAdLoadTask(task, 1));
                }
                break;
            }
            default: {
                FeedAdLoader task = owner;
                synchronized (task.lock) {
                    // The first delivery claims done and cancels the timeout task; with no
                    // listener the claim still holds, so no later run delivers.
                    if (task.done) return;
                    task.done = true;
                    task.handler.removeCallbacks(task.timeoutTask);
                    if (task.listener == null) return;
                    boolean hit = false;
                    // With an empty pool the whole selection is skipped and the error path below
                    // runs.
                    if (task.pool.ads.size() > 0) {
                        String bestId = "";
                        boolean enabled = AdRuntime.runtime.isFeatureEnabled(task.adType);
                        // Filtered selection runs only when the runtime enables this ad type and
                        // the app is in the foreground; otherwise bestId stays empty and the
                        // fallback by config order is used.
                        if (enabled) {
                            if (ActivityTracker.getInstance().foreground) {
                                // Take the first placement, in sorted order, that has an ad not filtered out
                                List<Map.Entry<String, List<MMFeedAd>>> sorted = new ArrayList<>(task.pool.ads.entrySet());
                                Collections.sort(sorted, new EntryComparator(4));
                                for (Map.Entry<String, List<MMFeedAd>> et : sorted) {
                                    if (et == null) continue;
                                    String adId = et.getKey();
                                    boolean match = true;
                                    // With no configs every placement matches; otherwise the key
                                    // must equal some config's placementId.
                                    if (task.configs.size() > 0) {
                                        match = false;
                                        for (AdSourceConfig cfg : task.configs) {
                                            if (cfg != null && Objects.equals(adId, cfg.placementId)) {
                                                match = true; break;
                                            }
                                        }
                                    }
                                    if (!match) continue;
                                    if (!task.pool.ads.containsKey(adId)) continue;
                                    List<MMFeedAd> list = task.pool.ads.get(adId);
                                    AdContextHolder h = AdRuntime.runtime;
                                    // Caches the app context on the runtime on first use.
                                    if (h.appContext == null) h.appContext = AdHelper.getAppContext();
                                    Context ctx = h.appContext;
                                    if (list != null && list.size() > 0) {
                                        for (MMFeedAd mmFeedAd : list) {
                                            // Ads whose inner object cannot be obtained by
                                            // reflection are skipped.
                                            Object mmAdFeed = ReflectiveAdBridge.getInnerAd(mmFeedAd);
                                            if (mmAdFeed == null) continue;
                                            String adName = ReflectiveAdBridge.getAdName(mmAdFeed);
                                            String adSecondName = ReflectiveAdBridge.toText(mmAdFeed);
                                            int adStatus = ReflectiveAdBridge.getIntValue(mmAdFeed);
                                            // The skip decision gets the ad's names, integer
                                            // status, parsed weight and whether the second name is
                                            // an installed package.
                                            boolean isApdStatus = AppUtils2.isPackageInstalled(ctx, adSecondName);
                                            long parseLong = AdHelper.parseLongSafe(mmFeedAd.getWeight());
                                            boolean skip = AdRuntime.runtime.shouldSkipAd(ctx, task.adType, adId, adName, adSecondName, parseLong, adStatus, isApdStatus);
                                            if (!skip) {
                                                // The first ad that is not skipped fixes bestId;
                                                // this break ends the ad loop and the isEmpty check
                                                // below ends the placement loop.
                                                bestId = adId;
                                                break;
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(bestId)) break;
                                }
                            }
                        }
                        List<MMFeedAd> got = null;
                        // Fallback walks configs in list order, removing each placement that is
                        // present; a null or empty list is dropped and the walk continues. With
                        // configs [A, B] and pool {A: [], B: [x, y]}, A is removed as empty, and B
                        // is removed and chosen.
                        if (TextUtils.isEmpty(bestId) || !task.pool.ads.containsKey(bestId)) {
                            for (AdSourceConfig cfg : task.configs) {
                                if (!task.pool.ads.containsKey(cfg.placementId)) continue;
                                got = task.pool.ads.remove(cfg.placementId);
                                if (got == null || got.size() <= 0) continue;
                                bestId = cfg.placementId;
                                break;
                            }
                        } else {
                            // The chosen placement's whole list is removed, then put back below if
                            // ads remain.
                            got = task.pool.ads.remove(bestId);
                        }
                        if (got != null && got.size() > 0) {
                            hit = true;
                            MMAdFeed.FeedAdListener cb = task.listener;
                            if (cb != null) {
                                List<MMFeedAd> one = new ArrayList<>();
                                // Only the first ad is delivered, in a new one-element list, and
                                // the listener's placementId is set before the callback so it is
                                // available during onFeedAdLoaded.
                                MMFeedAd a = got.remove(0);
                                one.add(a);
                                AdLoaderBase l = task.listener;
                                l.placementId = bestId;
                                l.onFeedAdLoaded(one);
                            }
                            // Continuing the example, x is delivered and [y] goes back under B for
                            // the next load.
                            if (got.size() > 0) task.pool.ads.put(bestId, got);
                        }
                    }
                    if (!hit) {
                        MMAdFeed.FeedAdListener cb = task.listener;
                        if (cb != null) {
                            // Reports the last recorded error, or a new code-0 error when none was
                            // recorded.
                            MMAdError e = task.lastError;
                            if (e == null) e = new MMAdError(0);
                            cb.onFeedAdLoadError(e);
                        }
                    }
                }
                break;
            }
        }
    }
}
