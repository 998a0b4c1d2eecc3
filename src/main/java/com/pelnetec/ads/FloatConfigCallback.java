/*
 * Handles the server's answer to a float-ad config request. It parses the JSON and picks a config
 * string: the override field wins over the main value, and the constructor's fallback fills in
 * when both are empty. That string goes to manager.floatSource, and the next cache key is taken
 * from it. A nonzero status with a key of type 9 loads a template ad and type 91 loads a feed ad.
 * Every other outcome, including an empty response or any exception, calls showFloatAd with 3.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.support.sdk.Gs;

import org.json.JSONException;
import org.json.JSONObject;

public final class FloatConfigCallback implements Gs.ConfigCallback {

    public final AdContextHolder manager;
    public final AdCallback2 callback;
    /**
     * Used as the config string only when the response has neither the value field nor the
     * override field.
     */
    public final String fallbackValue;
    public final Activity activity;
    /**
     * These three values are passed through unchanged to loadTemplateAd or loadFeedInternal.
     */
    public final int sourceType;
    public final int mode;
    public final int scene;

    public FloatConfigCallback(AdContextHolder manager, AdCallback2 callback, String fallbackValue, Activity activity, int sourceType, int mode, int scene) {
        this.manager = manager;
        this.callback = callback;
        this.fallbackValue = fallbackValue;
        this.activity = activity;
        this.sourceType = sourceType;
        this.mode = mode;
        this.scene = scene;
    }

    @Override
    public final void onResult(String response) {
        try {
            // A null or empty response fails at once with 3 and sends no report.
            if (TextUtils.isEmpty(response)) {
                manager.showFloatAd(this.callback, 3);
                return;
            }
            JSONObject json = new JSONObject(response);
            int status = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            String message = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            String value = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            String override = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(override)) {
                value = override;
            }

            if (TextUtils.isEmpty(value)) {
                value = this.fallbackValue;
            }

            // With no config string at all, parseConfig is skipped and floatSource stays as it was
            // before nextItem is called.
            if (!TextUtils.isEmpty(value)) {
                manager.floatSource.parseConfig(value, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            }

            CacheKey cacheKey = manager.floatSource.nextItem();
            // A zero status counts as failure here, even when a key exists.
            if (status != 0 && cacheKey != null) {
                String configId = manager.floatSource.lastConfig;
                int adType = cacheKey.adType;
                if (adType == 9) {
                    Activity current = this.activity;
                    int size;
                    // The icon size is recomputed only for a positive requested size that differs
                    // from the last request; a repeated request keeps the cached
                    // AdHelper.iconSize.
                    if ((size = cacheKey.hits) > 0 && AdHelper.requestedIconSize != size) {
                        // Scale the requested size against a 755-unit reference screen side
                        try {
                            int height = AdHelper.getScreenHeightDp(current);
                            int larger = Math.max(height, AdHelper.getScreenWidthDp(current));
                            // Example: on a 400 x 800 dp screen, larger is 800; with size 100 the
                            // icon becomes 800 / 755 * 100 ≈ 105.96, truncated to 105.
                            AdHelper.iconSize = (int) ((float) larger * 1.0F / 755.0F * (float) size);
                            AdHelper.requestedIconSize = size;
                        } catch (Throwable scaleError) {
                            // If reading the screen size fails, the requested size is used
                            // unscaled, and requestedIconSize is left unchanged so the next
                            // request tries again.
                            AdHelper.iconSize = size;
                        }
                    }

                    manager.loadTemplateAd(this.sourceType, this.mode, this.scene, this.activity, this.callback, cacheKey.placementId, configId, message, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                } else if (adType == 91) {
                    // For type 91, the key's hits value is passed as the third argument, in the
                    // place where the template path passes the scene.
                    manager.loadFeedInternal(this.sourceType, this.mode, cacheKey.hits, this.activity, this.callback, cacheKey.placementId, configId, message, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                } else {
                    this.manager.showFloatAd(this.callback, 3);
                }
            } else {
                manager.showFloatAd(this.callback, 3);
                // Only a nonzero status with no cache key also reports the server's message as a
                // failure, event 3; a zero status sends no report.
                if (status != 0) {
                    manager.reportAdEvent(this.activity, "", "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), message, 3, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Throwable error) {
            manager.showFloatAd(this.callback, 3);
            String detail;
            // In debug mode the report carries the stack trace, or the raw response when the
            // failure was a JSON parse error; otherwise the detail is empty.
            if (this.manager.debugMode) {
                detail = AppUtils2.stackTraceToString(error);
                String reported = detail;
                if (error instanceof JSONException) {
                    reported = response;
                }

                detail = reported;
            } else {
                detail = "";
            }

            manager.reportAdEvent(this.activity, "", "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), "", 3, detail);
        }

    }
}
