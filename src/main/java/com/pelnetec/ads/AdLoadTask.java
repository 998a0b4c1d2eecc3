/*
 * Runs one of two steps against a shared AdLoadState, chosen by kind. Kind 0 records an error for
 * the current attempt, counts the attempt and posts a kind 1 task to the state's main handler.
 * Kind 1 takes the state's lock and finishes the load once. It marks the state loaded and cancels
 * the pending timeout task. It then hands the listener the first cached full-screen ad whose
 * placement passes the pendingCallbacks filter, or reports the stored error when no ad is found.
 */
package com.pelnetec.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AdLoadTask implements Runnable {
   /**
    * 0 selects the error-recording step; any other value selects the delivery step.
    */
   public final int kind;
   public final AdLoadState owner;

   public AdLoadTask(AdLoadState adLoadTaskState, int kind) {
      this.kind = kind;
      if (kind != 1) {
         this.owner = adLoadTaskState;
      } else {
         this.owner = adLoadTaskState;
      }
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            this.owner.loading = true;
            MMAdError error = new MMAdError(0);
            // The message combines the retry limit with the number of loads made before this one,
            // because loadCount is only incremented afterwards.
            error.errorMessage = AdHelper.xorDecode(new byte[]{}, new byte[]{})
               + this.owner.retryCount
               + AdHelper.xorDecode(new byte[]{}, new byte[]{})
               + this.owner.loadCount;
            this.owner.error = error;
            this.owner.loadCount++;
            if (this.owner.loadCount == this.owner.retryCount || this.owner.retryCount == 0 || this.owner.loading) {
               // Delivery runs as a separate task on the main handler, so the listener callbacks
               // are made from there.
               this.owner.mainHandler.post(new AdLoadTask(this.owner, 1));
            }
            break;
         default:
            AdLoadState adState = this.owner;
            // The loaded flag is checked and set under the lock, so only the first delivery task
            // to reach this point calls the listener, and later ones do nothing.
            synchronized (adState.lock) {
               done:
               if (!this.owner.loaded) {
                  this.owner.loaded = true;
                  // Cancelling the timeout keeps it from finishing this load a second time.
                  this.owner.mainHandler.removeCallbacks(this.owner.timeoutTask);
                  if (this.owner.result != null) {
                     if (this.owner.adInfo.cachedAds.size() > 0) {
                        List<Map.Entry<String, List<MMFullScreenInterstitialAd>>> entries = new ArrayList<>(this.owner.adInfo.cachedAds.entrySet());
                        // Entries are tried in the order EntryComparator(0) gives them, and the
                        // first one with a usable ad wins.
                        Collections.sort(entries, new EntryComparator(0));
                        int i = 0;

                        for(int size = entries.size(); i < size; ++i) {
                           Map.Entry<String, List<MMFullScreenInterstitialAd>> entry = entries.get(i);
                           if (entry != null) {
                              String id = entry.getKey();
                              // An empty pendingCallbacks list lets every cached placement
                              // through.
                              if (this.owner.pendingCallbacks.size() > 0) {
                                 boolean matched = false;

                                 for(CacheKey item : this.owner.pendingCallbacks) {
                                    if (item != null && Objects.equals(id, item.placementId)) {
                                       matched = true;
                                       break;
                                    }
                                 }

                                 // Only keys listed in pendingCallbacks are served
                                 if (!matched) {
                                    continue;
                                 }
                              }

                              if (this.owner.adInfo.cachedAds.containsKey(id)) {
                                 List<MMFullScreenInterstitialAd> list = this.owner.adInfo.cachedAds.get(id);
                                 if (list != null && list.size() > 0) {
                                    if (this.owner.result != null) {
                                       // The ad is taken off the front of its list, so each cached
                                       // ad is handed out only once.
                                       this.owner.result.placementId = id;
                                       ((MMAdFullScreenInterstitial.FullScreenInterstitialAdListener)this.owner.result).onFullScreenInterstitialAdLoaded(list.remove(0));
                                    }

                                    if (list.size() <= 0) {
                                       this.owner.adInfo.cachedAds.remove(id);
                                    }
                                    // Leaving the labelled block skips the error report below.
                                    break done;
                                 }

                                 // A null or empty list is dropped from the cache and the search
                                 // moves on. For example, with cache {a:[ad], b:[]} and
                                 // pendingCallbacks holding only b, a is skipped, b is removed and
                                 // the error path runs.
                                 this.owner.adInfo.cachedAds.remove(id);
                              }
                           }
                        }
                     }

                     if (this.owner.result != null) {
                        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener listener = this.owner.result;
                        MMAdError e = this.owner.error;
                        // Falls back to a code 0 error when no kind 0 step has stored an error on
                        // this state.
                        if (e == null) {
                           e = new MMAdError(0);
                        }

                        listener.onFullScreenInterstitialAdLoadError(e);
                        return;
                     }
                  }
               }
            }
      }
   }
}
