package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.support.sdk.Gs;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderResultCallback implements Gs.ConfigCallback {

    public final AdContextHolder paymentManager;
    public final AdCallback2 orderInfo;
    public final String fallbackValue;
    public final Activity activity;
    public final int sourceType;
    public final int mode;
    public final int scene;

    public OrderResultCallback(AdContextHolder paymentManager, AdCallback2 orderInfo, String fallbackValue, Activity activity, int sourceType, int mode, int scene) {
        this.paymentManager = paymentManager;
        this.orderInfo = orderInfo;
        this.fallbackValue = fallbackValue;
        this.activity = activity;
        this.sourceType = sourceType;
        this.mode = mode;
        this.scene = scene;
    }

    @Override
    public final void onResult(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                paymentManager.showFloatAd(this.orderInfo, 3);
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

            if (!TextUtils.isEmpty(value)) {
                paymentManager.floatSource.parseConfig(value, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            }

            CacheKey cacheKey = paymentManager.floatSource.nextItem();
            if (status != 0 && cacheKey != null) {
                String configId = paymentManager.floatSource.lastConfig;
                int adType = cacheKey.adType;
                if (adType == 9) {
                    Activity current = this.activity;
                    int size;
                    if ((size = cacheKey.hits) > 0 && AdHelper.requestedIconSize != size) {
                        // Scale the requested size against a 755-unit reference screen side
                        try {
                            int height = AdHelper.getScreenHeightDp(current);
                            int larger = Math.max(height, AdHelper.getScreenWidthDp(current));
                            AdHelper.iconSize = (int) ((float) larger * 1.0F / 755.0F * (float) size);
                            AdHelper.requestedIconSize = size;
                        } catch (Throwable scaleError) {
                            AdHelper.iconSize = size;
                        }
                    }

                    final Activity hostActivity = this.activity;
                    final String id = cacheKey.placementId;
                    final AdCallback2 callback = this.orderInfo;
                    paymentManager.loadTemplateAd(this.sourceType, this.mode, this.scene, hostActivity, callback, id, configId, message, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                } else if (adType == 91) {
                    final Activity hostActivity = this.activity;
                    final String id = cacheKey.placementId;
                    final AdCallback2 callback = this.orderInfo;
                    paymentManager.loadFeedInternal(this.sourceType, this.mode, cacheKey.hits, hostActivity, callback, id, configId, message, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                } else {
                    this.paymentManager.showFloatAd(this.orderInfo, 3);
                }
            } else {
                paymentManager.showFloatAd(this.orderInfo, 3);
                if (status != 0) {
                    paymentManager.reportAdEvent(this.activity, "", "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), message, 3, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Throwable error) {
            paymentManager.showFloatAd(this.orderInfo, 3);
            String detail;
            if (this.paymentManager.debugMode) {
                detail = AppUtils2.stackTraceToString(error);
                String reported = detail;
                if (error instanceof JSONException) {
                    reported = response;
                }

                detail = reported;
            } else {
                detail = "";
            }

            paymentManager.reportAdEvent(this.activity, "", "", "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), "", 3, detail);
        }

    }
}
