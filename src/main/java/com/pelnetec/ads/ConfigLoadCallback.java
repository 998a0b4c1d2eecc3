/*
 * Receives a config result. When the result is non-empty, it records it in AdHelper.appName,
 * stores it hex-encoded in the activity's disk cache under a digest of a decoded key, and
 * schedules an AdActionTask on the cache executor. When showAfter is false it also forwards the
 * result, empty or not, to the ResultCallback through AdContextHolder.dispatchConfig.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.support.sdk.Gs;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ConfigLoadCallback implements Gs.ConfigCallback {
   public final AdContextHolder holder;
   public final Activity activity;
   public final boolean showAfter;
   public final ResultCallback callback;

   public ConfigLoadCallback(AdContextHolder holder, Activity activity, boolean showAfter, ResultCallback callback) {
      this.holder = holder;
      this.activity = activity;
      this.showAfter = showAfter;
      this.callback = callback;
   }

   @Override
   public final void onResult(String result) {
      if (!TextUtils.isEmpty(result)) {
         AdHelper.appName = result;
         Activity activity = this.activity;
         String key = AdHelper.xorDecode(new byte[]{}, new byte[]{});
         Executor executor = DiskCache.executor;
         if (activity != null && !TextUtils.isEmpty(key)) {
            String value = result == null ? "" : result;
            DiskCache cache = DiskCache.getInstance(activity, false);
            // The second store is created on first use and kept on the shared DiskCache instance
            // for later calls.
            if (cache.secondStore == null) {
               cache.secondStore = new KeyValueStore(cache, 0);
            }

            KeyValueStore store = cache.secondStore;
            try {
               store.put(DiskCache.digestHex(key),
                       HexUtil.encodeHex(value.getBytes(AdHelper.xorDecode(new byte[]{}, new byte[]{}))));
            } catch (Exception e) {
               // a failed write is skipped, the store task still runs
            } finally {
               if (store != null) {
                  // This runs in finally, so the store task is queued even when encoding or
                  // writing throws.
                  executor.execute(new AdActionTask(store));
               }
            }
         }
      }

      if (!this.showAfter) {
         AdContextHolder holder = this.holder;
         ResultCallback callback = this.callback;
         // Fails fast with NullPointerException when holder is null.
         Objects.requireNonNull(holder);
         AdContextHolder.dispatchConfig(result, callback);
      }
   }
}
