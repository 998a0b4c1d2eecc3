/*
 * Turns a JSON config response into one ad load for a slot. It reads a status, a mode, extra text
 * and two config strings, then picks which config and which of the holder's two source queues to
 * use. It strips ad types the holder does not allow, takes the next queue item and calls the
 * holder loader that matches its ad type. Every path that loads nothing, including empty input and
 * any throw, calls showAdDelayed with code 3; a missing item with non-zero status and any throw
 * are also reported through reportAdEvent.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponseCallback implements Gs.ConfigCallback {
   public final AdContextHolder holder;
   public final AdCallback callback;
   /**
    * Slot config used when the response carries none, and as the fallback when no override is
    * given.
    */
   public final String defaultSlot;
   public final String slotType;
   public final Activity activity;
   public final ViewGroup container;
   public final long timeoutMs;

   public ConfigResponseCallback(AdContextHolder holder, AdCallback callback, String defaultSlot, String slotType, Activity activity, ViewGroup container, long timeoutMs) {
      this.holder = holder;
      this.callback = callback;
      this.defaultSlot = defaultSlot;
      this.slotType = slotType;
      this.activity = activity;
      this.container = container;
      this.timeoutMs = timeoutMs;
   }

   @Override
   public final void onResult(String result) {
      try {
         if (TextUtils.isEmpty(result)) {
            this.holder.showAdDelayed(this.callback, 3);
            return;
         }

         JSONObject object = new JSONObject(result);
         int status = object.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         int mode = object.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         String extra = object.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         AdContextHolder.setConfigMode(this.holder, mode);
         String config = object.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         String overrideConfig = object.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         // The fallback is chosen before config is replaced. With override A and config B, the
         // queue parses A and the fallback is B; with no override, the fallback is defaultSlot.
         String fallbackConfig = TextUtils.isEmpty(overrideConfig) ? this.defaultSlot : config;
         if (!TextUtils.isEmpty(overrideConfig)) {
            config = overrideConfig;
         }

         if (TextUtils.isEmpty(config)) {
            config = this.defaultSlot;
         }

         AdSourceManager queue = this.holder.loaderFeed;
         // For one decoded slot type, the loader feed is reused only when the new config equals
         // the config it last parsed; a different config goes to the secondary feed.
         if (AdHelper.xorDecode(new byte[]{}, new byte[]{}).equals(this.slotType)) {
            if (!TextUtils.isEmpty(config) && config.equals(this.holder.loaderFeed.lastConfig)) {
               queue = this.holder.loaderFeed;
            } else {
               queue = this.holder.secondaryFeed;
            }
         }

         if (!TextUtils.isEmpty(config)) {
            queue.parseConfig(config, this.slotType);
         } else if (AdHelper.xorDecode(new byte[]{}, new byte[]{}).equals(this.slotType)) {
            queue = this.holder.loaderFeed;
         }

         // When not every ad type is allowed, types 2, 3, 6, 8, 5, 4 and 12 are dropped. An
         // emptied queue is refilled from the fallback config, and removeTypes is not applied
         // again to that refill.
         if (!this.holder.allowsAllAdTypes()) {
            queue.removeTypes(new int[]{2, 3, 6, 8, 5, 4, 12});
            if (queue.getAllItems().size() <= 0) {
               queue.parseConfig(fallbackConfig, this.slotType);
            }
         }

         CacheKey item = queue.nextItem();
         // A status of 0 or an empty queue skips all loaders. Types 1, 0 and 7 load without the
         // allowsAllAdTypes check; the other types need it.
         if (status != 0 && item != null) {
            String queueConfig = queue.lastConfig;
            int adType = item.adType;
            if (adType == 1) {
               this.holder.loadTypeOneAd(this.activity, item.placementId, queueConfig, this.container, this.callback, extra,
                       item.retries, item.hits, this.timeoutMs, this.slotType);
               return;
            }

            if (adType == 0) {
               this.holder.loadTypeZeroAd(this.activity, item.placementId, queueConfig, this.container, this.callback, extra, item.hits);
               return;
            }

            if (adType == 7) {
               this.holder.loadTypeSevenAd(item.hits, this.timeoutMs, this.activity, this.container, this.callback,
                       item.placementId, queueConfig, extra, this.slotType);
               return;
            }

            // the remaining types are only served when all ad types are allowed
            if (this.holder.allowsAllAdTypes()) {
               int itemType = item.adType;
               if (itemType == 3) {
                  // A type 3 item with retries of -1 is routed to the type six loader instead of
                  // the type three one.
                  if (this.holder.allowsAllAdTypes() && item.retries == -1) {
                     this.holder.loadTypeSixAd(this.activity, item.placementId, queueConfig, this.callback, extra, item.hits,
                             this.timeoutMs, this.slotType);
                     return;
                  }

                  this.holder.loadTypeThreeAd(this.activity, item.placementId, queueConfig, this.callback, extra, item.hits,
                          this.timeoutMs, this.slotType);
                  return;
               }

               if (itemType == 2) {
                  this.holder.loadTypeTwoAd(item.hits, this.timeoutMs, this.activity, this.callback, item.placementId,
                          queueConfig, extra, this.slotType, false);
                  return;
               }

               if (itemType == 6) {
                  this.holder.loadTypeSixAd(this.activity, item.placementId, queueConfig, this.callback, extra, item.hits,
                          this.timeoutMs, this.slotType);
                  return;
               }

               if (itemType == 8) {
                  this.holder.loadTypeEightAd(item.hits, this.timeoutMs, this.activity, null, this.callback, item.placementId,
                          queueConfig, extra, this.slotType);
                  return;
               }

               if (itemType == 5) {
                  this.holder.loadTypeFiveAd(item.hits, this.timeoutMs, this.activity, this.callback, item.placementId,
                          queueConfig, extra, this.slotType, false);
                  return;
               }

               if (itemType == 12) {
                  // Type 12 loads nothing and signals the callback twice, first with 15 and then
                  // with 3.
                  this.holder.showAdDelayed(this.callback, 15);
                  this.holder.showAdDelayed(this.callback, 3);
                  return;
               }

               if (itemType == 4) {
                  this.holder.loadTypeFourAd(item.hits, this.timeoutMs, this.activity, this.callback, item.placementId,
                          queueConfig, extra, this.slotType, false);
                  return;
               }

               this.holder.showAdDelayed(this.callback, 3);
               return;
            }

            this.holder.showAdDelayed(this.callback, 3);
            return;
         }

         // Reached with status 0 or with no item. The callback is signalled, a non-zero status is
         // reported as an event, and status 0 sets the holder status to -1.
         this.holder.showAdDelayed(this.callback, 3);
         if (status != 0) {
            this.holder.reportAdEvent(this.activity, "", "", "", this.slotType, extra, 3,
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         }

         if (status == 0) {
            this.holder.setStatus(-1);
         }
      } catch (Throwable e) {
         this.holder.showAdDelayed(this.callback, 3);
         String detail;
         // With detailed errors on, a JSON parse failure reports the raw response text and any
         // other throw reports its stack trace; otherwise the detail is empty.
         if (this.holder.detailedErrors) {
            String trace = AppUtils2.stackTraceToString(e);
            detail = e instanceof JSONException ? result : trace;
         } else {
            detail = "";
         }

         this.holder.reportAdEvent(this.activity, "", "", "", this.slotType, "", 3, detail);
      }
   }
}
