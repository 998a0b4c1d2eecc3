/*
 * Reacts to a dislike dialog for an express ad. The first cancel or selection removes this ad's
 * view from the owner's container when other children remain, and otherwise has the loader destroy
 * every ad; the dismissed flag allows that only once. A selection always reports result 2 to the
 * owner's callback and logs an event carrying the chosen value.
 */
package com.pelnetec.ads;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressAdHolder holder;
    /**
     * Starts false and becomes true at the first cancel or selection, so the view is removed or
     * the ads destroyed at most once.
     */
    public boolean dismissed;
    public DislikeCallback(ExpressAdHolder holder) {
        this.holder = holder;
        this.dismissed = false;
    }
    @Override
    public final void onShow() {}
    @Override
    public final void onCancel() {
        if (dismissed) return;
        dismissed = true;
        ViewGroup container = holder.owner.adContainer;
        // Remove only this ad view while others remain; otherwise tear down all ads
        if (container != null && holder.adView != null && container.getChildCount() > 1) {
            holder.owner.adContainer.removeView(holder.adView);
        } else {
            holder.owner.loader.destroyAllAds();
        }
    }
    @Override
    public final void onSelected(int position, String value, boolean isOption) {
        if (!dismissed) {
            dismissed = true;
            ViewGroup container = holder.owner.adContainer;
            if (container != null && holder.adView != null && container.getChildCount() > 1) {
                holder.owner.adContainer.removeView(holder.adView);
            } else {
                holder.owner.loader.destroyAllAds();
            }
        }
        // Runs even when already dismissed, so each selection sends result 2 and another event.
        holder.owner.callback.result(2);
        // String concatenation turns a null value into the text "null".
        holder.owner.loader.reportEvent(holder.owner.activity, holder.owner.placementId, holder.sessionId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 2, "" + value);
    }
}
