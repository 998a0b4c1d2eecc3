/*
 * Receives the TTAdSdk's interaction events for one express ad and relays them to the owning
 * NativeExpressLoadListener. Each event is reported through the owner's loader with a numeric code
 * (1 show, 3 render failure, 4 click), then passed to the owner's callback. onRenderSuccess
 * attaches the view and registers a dislike callback. onAdShow fills adKey, adTitle, adType and
 * sessionId, which the click handler reuses, so a click arriving before a show reports empty
 * values.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public final class ExpressAdHolder implements TTNativeExpressAd.ExpressAdInteractionListener{
    public View adView;
    public final NativeExpressLoadListener owner;
    public final TTNativeExpressAd ad;
    public boolean clicked;
    public boolean promptShown;
    public boolean reportSent;
    public String sessionId;
    public String adKey;
    public String adTitle;
    public int adType;

    public ExpressAdHolder(NativeExpressLoadListener session, TTNativeExpressAd
            adData) {
        this.owner = session;
        this.ad=adData;
        this.clicked = false;
        this.promptShown = false;
        this.reportSent = false;
        this.sessionId = "";
        this.adKey = "";
        this.adTitle = "";
        this.adType = 0;
    }

    @Override
    public final void onAdClicked(View view, int interactionType) {
        // Only the first click on this holder is reported; later clicks do nothing.
        if (!this.clicked) {
            this.clicked = true;
            this.owner.loader.reportEvent(this.owner.activity, this.owner.placementId, this.sessionId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 4, this.adKey);
            this.owner.callback.result(4);

            AdContextHolder runtime = AdRuntime.runtime;
            if (runtime.isAdEnabled()) {
                if (!this.promptShown) {
                    this.promptShown = true;
                    Activity activity = this.owner.activity;

                    // A delayed load is requested only when the runtime delay exceeds 2000 ms, and
                    // promptShown limits this to once per holder.
                    if (runtime.delayMs > 2000) {
                        runtime.delayLoad(activity, runtime.delayMs);
                    }
                }

                // The extra report needs a title filled by onAdShow and is sent at most once per
                // holder.
                if (!this.reportSent && !TextUtils.isEmpty(this.adTitle)) {
                    this.reportSent = true;
                    runtime.reportAdLoad(this.owner.activity, this.owner.placementId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), this.adTitle, this.sessionId, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
            }

        }

    }

    @Override
    public final void onAdShow(View view, int interactionType) {
        // Both adTitle and sessionId are parsed from this adKey string, so it must be set first.
        this.adKey = AdHelper.getExpressAdJson(this.ad);
        this.adTitle = AdHelper.parseJsonField(this.adKey);
        TTNativeExpressAd adData = this.ad;
        int type;
        // The lookup used depends on the installed SDK version
        try {
            // Each decoded string is compared with the running SDK version in turn; the first
            // match picks the AdHelper lookup for adType, and no match falls back to
            // getDefaultAdType.
            String version = AdHelper.xorDecode(new byte[]{}, new byte[]{});
            if (version.equals(TTAdSdk.getAdManager().getSDKVersion())) {
                type = AdHelper.hasAdContentField(adData);
            } else {
                version = AdHelper.xorDecode(new byte[]{}, new byte[]{});
                if (version.equals(TTAdSdk.getAdManager().getSDKVersion())) {
                    type = AdHelper.hasAdContent(adData);
                } else {
                    version = AdHelper.xorDecode(new byte[]{}, new byte[]{});
                    if (version.equals(TTAdSdk.getAdManager().getSDKVersion())) {
                        type = AdHelper.hasAdData(adData);
                    } else {
                        type = AdHelper.getDefaultAdType(adData);
                    }
                }
            }
        } catch (Throwable ignored) {
            // Any failure here, including from the SDK manager, leaves adType at 0.
            type = 0;
        }

        this.adType = type;
        this.sessionId = AdHelper.parseJsonCode(this.adKey);
        AdHelper.hasValidExtension(this.adTitle);

        // The detail joins the interaction type and adType as text, so interaction 4 with type 2
        // gives "42".
        this.owner.loader.reportEvent(this.owner.activity, this.owner.placementId, this.sessionId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 1, ""+this.ad.getInteractionType()+this.adType);
        this.owner.callback.result(1);
        // The loader records both the session id and the title of every shown ad.
        this.owner.loader.shownAdKeys.add(this.sessionId);
        this.owner.loader.shownAdKeys.add(this.adTitle);
    }


    @Override
    public final void onRenderFail(View view, String message, int code) {
        // No session id exists before a show, so a render failure is reported with empty strings.
        this.owner.loader.reportEvent(this.owner.activity, this.owner.placementId, "", AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3, "");
        this.owner.callback.result(3);
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        // The view is added to the container only after a successful render, and adView keeps a
        // reference to it.
        this.adView = view;
        this.owner.adContainer.addView(view);
        this.ad.setDislikeCallback(this.owner.activity, new DislikeCallback(this));
    }

}
