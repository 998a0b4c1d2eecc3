/*
 * Receives reward video load results and decides whether to show the ad. On load it stores the ad
 * and pulls a JSON string out of the ad's internal fields by reflection. It derives an id and
 * extra info from that string, then either reports an error or attaches an AdEventRouter and shows
 * the video. Load errors are reported and returned to the callback as 3.
 */
package com.pelnetec.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;

import org.json.JSONObject;

public final class RewardVideoListener extends AdLoaderBase implements TTAdNative.RewardVideoAdListener {
   public final AdCallback callback;
   public final AdManagerCore adHolder;
   public final Activity activity;
   public boolean rewarded = false;
   public boolean closed = false;
   public boolean skipped = false;
   public String adId = "";
   public String rawJson = "";
   public String extraInfo = "";
   public boolean hasExtra = false;

   public RewardVideoListener(Activity activity, AdCallback callback, AdManagerCore adManager) {
      this.adHolder = adManager;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public final void onError(int code, String message) {
      // A nonzero code is reported as its decimal text; only a zero code reports the message.
      this.adHolder.reportEvent(this.activity, this.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3, code != 0 ? IntStringConcat.concat(code, "") : message);
      this.callback.result(3);
   }

   @Override
   public final void onRewardVideoCached() {
   }

   @Override
   public final void onRewardVideoCached(TTRewardVideoAd ad) {
   }

   @Override
   public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
      // The ad is stored before the null check, so a null ad clears the holder's ad and no
      // callback is made.
      this.adHolder.rewardVideoAd = ad;
      if (ad == null) {
         return;
      }

      String jsonForCode = "";
      // Any reflection or JSON failure leaves rawJson empty, and the three fields below are then
      // derived from it.
      try {
         Field outerField = ad.getClass().getDeclaredField(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         outerField.setAccessible(true);
         Object inner = outerField.get(ad);
         Field innerField = inner.getClass().getDeclaredField(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         innerField.setAccessible(true);
         Object value = AdHelper.getFieldValue(innerField.get(inner), AdHelper.xorDecode(new byte[]{}, new byte[]{}));
         if (value != null) {
            JSONObject obj = new JSONObject("" + value);
            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            jsonForCode = obj.toString();
         }
      } catch (Throwable e) {
      }

      this.rawJson = jsonForCode;
      this.extraInfo = AdHelper.parseJsonField(this.rawJson);
      this.adId = AdHelper.parseJsonCode(this.rawJson);
      this.hasExtra = AdHelper.hasValidExtension(this.extraInfo);
      AdManagerCore holder = this.adHolder;
      if (holder.rewardEnabled) {
         // Static read of AdContextHolder; the value itself is not used
         String label = AdContextHolder.label;
         // With rewards enabled, the ad is suppressed when the frequency check passes and either
         // no extra info is present or the package it names is installed. For example, extra info
         // naming an uninstalled package lets the ad show.
         if (AdRuntime.instance.checkFrequency(4, holder.rollConfig, true) && (!this.hasExtra || AppUtils2.isPackageInstalled(this.activity, this.extraInfo))) {
            this.adHolder.notifyError(this.callback, 3);
            return;
         }
      }

      this.adHolder.rewardVideoAd.setRewardAdInteractionListener(new AdEventRouter(this));
      this.adHolder.rewardVideoAd.showRewardVideoAd(this.activity);
   }
}
