/*
 * Keeps one flag for the show report and one for the click report, so each is sent at most once
 * per listener. Clicks are still answered every time. Dismissal and render failure both destroy
 * the controller's banners.
 */
package com.pelnetec.ads;

import android.os.SystemClock;

/**
 * Interaction listener of a Xiaomi banner shown by BannerSlot: reports each event and answers the
 * slot's AdCallback (1 shown, 4 clicked, 2 dismissed, 3 render failed).
 */
public final class BannerShowListener implements BannerAdListener {
    public final BannerSlot slot;
    public final String dspKey;
    public final boolean contentShown;
    public final boolean contentHidden;
    public final boolean contentLoadable;
    /**
     * Show is both answered and reported only once, even if the SDK calls onAdShow again.
     */
    public boolean shownReported;
    public boolean clickReported;

    public BannerShowListener(BannerSlot slot, String dspKey, boolean contentShown, boolean contentHidden, boolean contentLoadable) {
        this.slot = slot;
        this.dspKey = dspKey;
        this.contentShown = contentShown;
        this.contentHidden = contentHidden;
        this.contentLoadable = contentLoadable;
    }

    @Override
    public final void onAdShow() {
        if (!shownReported) {
            shownReported = true;
            slot.controller.showAdDelayed(slot.callback, 1);
            slot.controller.reportAdEvent(slot.activity, slot.positionId, slot.adInfo, slot.adId,
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), slot.posId, 1, dspKey);
        }
    }

    @Override
    public final void onAdClicked() {
        AdContextHolder controller = slot.controller;
        // Each click is answered, before the once-only report below.
        controller.showAdDelayed(slot.callback, 4);
        if (!clickReported) {
            clickReported = true;
            controller.reportAdEvent(slot.activity, slot.positionId, slot.adInfo, slot.adId,
                    AdHelper.xorDecode(new byte[]{}, new byte[]{}), slot.posId, 4, dspKey);
            // After the first click, a delay only counts if the controller is enabled and delayMs
            // is over 2000. For example, 3000 calls delayLoad with 3000, while 1500 does nothing.
            if (controller.isEnabled() && controller.delayMs > 2000) {
                controller.delayLoad(slot.activity, controller.delayMs);
            }
        }
    }

    @Override
    public final void onAdDismissed() {
        slot.controller.showAdDelayed(slot.callback, 2);
        slot.controller.destroyBannerAds(0);
        // Uses elapsedRealtime, a monotonic clock unaffected by wall-clock changes, for the time
        // of the dismissal.
        slot.controller.lastShowTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdRenderFail(int code, String message) {
        // A render failure sends its code as a string with result 3 through postStringResult, not
        // through showAdDelayed like the other events.
        AdHelper.postStringResult(slot.callback, String.valueOf(code), 3, slot.controller.mainHandler);
        slot.controller.reportAdEvent(slot.activity, slot.positionId, slot.adInfo, slot.adId,
                AdHelper.xorDecode(new byte[]{}, new byte[]{}), slot.posId, 3, code + message);
        slot.controller.destroyBannerAds(0);
    }
}
