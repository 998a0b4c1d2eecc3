/*
 * Handles the result of a remote configuration request and turns it into one ad load. It reads
 * switches, a timeout and placement ids from the JSON. It feeds the chosen id into the
 * AdSourceManager picked for this placement, takes the next entry, and calls the AdContextHolder
 * load method that matches the entry's ad type. Every path that cannot load ends in
 * showAdDelayed(loader, 3), including an empty result and any thrown exception, and several of
 * those paths also report an event with code 3.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResultHandler implements Gs.ConfigCallback {
   public final AdContextHolder manager;
   public final DedupeAdCallback loader;
   public final Activity activity;
   public final String placement;
   public final String fallbackId;
   public final long requestTime;
   /**
    * Used instead of loader only for entries of ad type 2.
    */
   public final DedupeAdCallback fullLoader;
   public final AdCallback callback;

   public ConfigResultHandler(AdContextHolder manager, DedupeAdCallback loader, Activity activity, String placement, String fallbackId, long requestTime, DedupeAdCallback fullLoader, AdCallback callback) {
      this.manager = manager;
      this.loader = loader;
      this.activity = activity;
      this.placement = placement;
      this.fallbackId = fallbackId;
      this.requestTime = requestTime;
      this.fullLoader = fullLoader;
      this.callback = callback;
   }

   @Override
   public final void onResult(String configJson) {
      String rawConfig = configJson;

      try {
         // A null or empty result skips parsing entirely.
         if (TextUtils.isEmpty(configJson)) {
            this.manager.showAdDelayed(this.loader, 3);
            this.manager.reportAdEvent(this.activity, "", "", "", this.placement, "", 3, AdHelper.xorDecode(new byte[]{}, new byte[]{}) + configJson);
            return;
         }

         JSONObject conf = new JSONObject(configJson);
         int allow = conf.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         int timeout = conf.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         String id = conf.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         String fromPackage = conf.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         TextUtils.isEmpty(conf.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{})));
         String overrideId = conf.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));

         // effective keeps the config id when an override exists and the fallback id otherwise.
         // For example, id X with no override gives effective = fallback and id = X, while id X
         // with override Y gives effective = X and id = Y.
         String effective = TextUtils.isEmpty(overrideId) ? this.fallbackId : id;
         if (!TextUtils.isEmpty(overrideId)) {
            id = overrideId;
         }

         // An empty id, whatever its source, ends up as fallbackId.
         if (TextUtils.isEmpty(id)) {
            id = this.fallbackId;
         }

         // Only a positive timeout replaces the manager's current value; zero or a missing key
         // keeps it.
         if (timeout > 0) {
            try {
               this.manager.loadTimeout = timeout;
            } catch (Throwable ignored) {
            }
         }

         AdSourceManager source = this.manager.mainSource;
         // The placement name selects one of three sources, and any other name stays on
         // mainSource.
         if (AdHelper.xorDecode(new byte[]{}, new byte[]{}).equals(this.placement)) {
            source = this.manager.altSource;
         } else if (AdHelper.xorDecode(new byte[]{}, new byte[]{}).equals(this.placement)) {
            source = this.manager.extraSource;
         }

         if (!TextUtils.isEmpty(id)) {
            source.parseConfig(id, this.placement);
         }

         // When the placement is not active, entries of types 2, 8, 3, 5 and 6 are removed. If
         // that empties the source, it is refilled from the effective id.
         if (!this.manager.isPlacementActive()) {
            source.removeTypes(2);
            source.removeTypes(8);
            source.removeTypes(3);
            source.removeTypes(5);
            source.removeTypes(6);
            if (source.getAllItems().size() <= 0) {
               source.parseConfig(effective, this.placement);
            }
         }

         // Only the next entry is tried. A zero allow flag or a missing entry falls through to
         // showAdDelayed.
         CacheKey node = source.nextItem();
         if (allow != 0 && node != null) {
            // The frequency check runs for only one placement, and its result is passed to the
            // reward, full-screen and type 2 loads.
            boolean freqCheck = AdHelper.xorDecode(new byte[]{}, new byte[]{}).equals(this.placement) && this.manager.checkFrequency(4, this.manager.freqConfig, true);
            String configData = source.lastConfig;
            // Type 4 reward video loads even when the placement is inactive.
            if (node.adType == 4) {
               this.manager.loadRewardVideo(node.hits, this.requestTime, this.activity, this.loader, node.placementId, configData, fromPackage, this.placement, freqCheck);
               return;
            }

            // Other types need an active placement. Type 2 uses fullLoader, 3 and 6 may use the
            // fallback loader, 8 loads a banner, 5 a full-screen ad and 10 a splash, and any other
            // type is treated as a failure.
            if (this.manager.isPlacementActive()) {
               int adType = node.adType;
               if (adType != 2) {
                  if (adType != 3) {
                     if (adType == 6) {
                        this.manager.loadFallbackAd(this.activity, node.placementId, configData, this.callback, fromPackage, node.hits, this.requestTime, this.placement);
                        return;
                     }

                     if (adType != 8) {
                        if (adType != 5) {
                           if (adType == 10) {
                              this.manager.loadSplash(node.hits, this.activity, this.callback, node.placementId, fromPackage);
                           } else {
                              this.manager.showAdDelayed(this.loader, 3);
                           }
                           return;
                        }

                        this.manager.loadFullscreenAd(node.hits, this.requestTime, this.activity, this.loader, node.placementId, configData, fromPackage, this.placement, freqCheck);
                        return;
                     }

                     this.manager.loadBannerAd(node.hits, this.requestTime, this.activity, null, this.callback, node.placementId, configData, fromPackage, this.placement);
                     return;
                  }

                  // Type 3 switches to the fallback loader when the entry's retries value is -1.
                  if (this.manager.isPlacementActive() && node.retries == -1) {
                     this.manager.loadFallbackAd(this.activity, node.placementId, configData, this.callback, fromPackage, node.hits, this.requestTime, this.placement);
                  } else {
                     this.manager.loadInterstitialAd(this.activity, node.placementId, configData, this.callback, fromPackage, node.hits, this.requestTime, this.placement);
                  }

                  return;
               }

               this.manager.loadInterstitial(node.hits, this.requestTime, this.activity, this.fullLoader, node.placementId, configData, fromPackage, this.placement, freqCheck);
               return;
            }

            this.manager.showAdDelayed(this.loader, 3);
            return;
         }

         this.manager.showAdDelayed(this.loader, 3);
         // The event is reported only when ads were allowed but no entry was available.
         if (allow != 0) {
            this.manager.reportAdEvent(this.activity, "", "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), fromPackage, 3, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         }
      } catch (Throwable e) {
         this.manager.showAdDelayed(this.loader, 3);
         String errInfo;
         // Detailed error text is sent only when verboseErrors is set, and a JSON parse failure
         // sends the raw config instead of the stack trace.
         if (this.manager.verboseErrors) {
            errInfo = AppUtils2.stackTraceToString(e);
            if (e instanceof JSONException) {
               errInfo = rawConfig;
            }
         } else {
            errInfo = "";
         }

         this.manager.reportAdEvent(this.activity, "", "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), "", 3, errInfo);
      }
   }
}
