/*
 * Runs one of two steps of a template ad load, chosen by the type given at construction, on one
 * shared AdLoadState. Type 0 records a load attempt and its error, then posts a type 1 runnable to
 * the state's main handler. Type 1, or any other value, delivers under the state's lock at most
 * once: it gives the result listener either the first cached ad from an allowed placement or the
 * recorded error. Delivery also cancels the pending timeout task.
 */
package com.pelnetec.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import com.pelnetec.ist.ScreenUtils;

/** Runnable implementation for ad load operations. */
public final class AdLoadRunnable implements Runnable {
    public final AdLoadState loader;
    public final int type;

    /**
     * Both branches store the same loader, so the switch has no other effect.
     */
    public AdLoadRunnable(AdLoadState loader, int type) {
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
                loader.loading = true;
                MMAdError error = new MMAdError(0);
                // The message joins two decoded strings with retryCount and with loadCount before
                // this attempt is counted.
                error.errorMessage = ScreenUtils.xorDecode(new byte[]{}, new byte[]{}) + loader.retryCount + ScreenUtils.xorDecode(new byte[]{}, new byte[]{}) + loader.loadCount;
                loader.error = error;
                loader.loadCount++;
                // loading was set true above, so this check holds on every run and a delivery is
                // always posted.
                if (loader.loadCount == loader.retryCount || loader.retryCount == 0 || loader.loading) {
                    loader.mainHandler.post(new AdLoadRunnable(loader, 1));
                }
                break;
            default:
                loader = this.loader;
                synchronized (loader.lock) {
                    // Only the first delivery runnable gets past this check; any later one finds
                    // loaded already true and does nothing.
                    if (!loader.loaded) {
                        loader.loaded = true;
                        loader.mainHandler.removeCallbacks((AdLoadRunnable) loader.timeoutTask);
                        if ((AdLoaderBase) loader.result != null) {
                            delivered:
                            {
                                if (loader.adInfo.adsByPlacement.size() > 0) {
                                    // Entries are copied into a list, so keys can be removed from
                                    // the map while this loop runs.
                                    List<Map.Entry> entries = new ArrayList<>(loader.adInfo.adsByPlacement.entrySet());
                                    Collections.sort(entries, new EntryComparator(2));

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
                                                if (source != null && Objects.equals(key, source.placementId)) {
                                                    found = true;
                                                    break;
                                                }
                                            }

                                            // Example: with one source for p1 and ads stored under
                                            // p1 and p2, p2 is skipped here.
                                            if (!found) {
                                                continue;
                                            }
                                        }

                                        if (loader.adInfo.adsByPlacement.containsKey(key)) {
                                            List<LoadedAd> cache = (List) loader.adInfo.adsByPlacement.get(key);
                                            if (cache != null && cache.size() > 0) {
                                                AdLoaderBase listener = (AdLoaderBase) loader.result;
                                                if (listener != null) {
                                                    listener.placementId = key;
                                                    // The ad at index 0 is handed out and removed; if
                                                    // the list held a and b, a is delivered and b stays
                                                    // for the next load.
                                                    listener.onAdResult(cache.remove(0));
                                                }

                                                if (cache.size() <= 0) {
                                                    loader.adInfo.adsByPlacement.remove(key);
                                                }
                                                // Leaving the labeled block skips the error callback
                                                // below once an ad has been delivered.
                                                break delivered;
                                            }

                                            // A present key whose list is null or empty is
                                            // dropped, so later loads skip it.
                                            loader.adInfo.adsByPlacement.remove(key);
                                        }
                                    }
                                }

                                MMAdTemplate.TemplateAdListener listener = (AdLoaderBase) loader.result;
                                if (listener != null) {
                                    // Reached when no allowed key held an ad; a new MMAdError(0)
                                    // is sent when no error was recorded.
                                    listener.onTemplateAdLoadError(loader.error == null ? new MMAdError(0) : loader.error);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
