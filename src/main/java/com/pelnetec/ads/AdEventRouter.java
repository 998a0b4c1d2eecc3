/*
 * Passes the callbacks of the Xiaomi mediation ads and of a CSJ reward video on to the object it
 * wraps, choosing the route by the runtime type of target. Banner events, and every interstitial,
 * reward and feed event, are wrapped in a runnable carrying an event code and posted to the main
 * looper. Template events call target directly on the caller's thread. When target is a
 * RewardVideoListener, events are reported through its adHolder and answered to its callback, and
 * that listener's rewarded and closed flags keep the reward and close answers to one each.
 */
package com.pelnetec.ads;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * Handed to the Xiaomi ads as their interaction listener; re-posts each event on the main thread
 * to the listener it wraps (target). Handed to a CSJ reward video for its RewardVideoListener, it
 * reports the video's events and answers that listener's AdCallback.
 */
public final class AdEventRouter implements MMBannerAd.AdBannerActionListener,
        MMTemplateAd.TemplateAdInteractionListener,
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener,
        MMRewardVideoAd.RewardVideoAdInteractionListener,
        MMFeedAd.FeedAdInteractionListener, TTRewardVideoAd.RewardAdInteractionListener {
    public final Object target;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread in posting order,
     * whatever thread the SDK calls from.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * target is not checked; with null every instanceof test fails, so the type-dispatched events
     * do nothing.
     */
    public AdEventRouter(Object target) {
        this.target = target;
    }

    // Banner, template and CSJ reward ads share onAdShow
    @Override
    public final void onAdShow() {
        // The banner test comes first, so a target that implements both the banner and the
        // template listener takes the banner route.
        if (target instanceof MMBannerAd.AdBannerActionListener) {
            mainHandler.post(new AdActionRunnable(this, 2));
        } else if (target instanceof MMTemplateAd.TemplateAdInteractionListener) {
            ((MMTemplateAd.TemplateAdInteractionListener) target).onAdShow();
        } else if (target instanceof RewardVideoListener) {
            // Reports the event, then passes code 1 with the listener's callback to the holder's
            // notifyError.
            RewardVideoListener l = (RewardVideoListener) target;
            l.adHolder.reportEvent(l.activity, l.placementId, l.adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 1, "");
            l.adHolder.notifyError(l.callback, 1);
        }
    }

    @Override
    public final void onAdVideoBarClick() {
        // Assumes target is a RewardVideoListener; the cast throws ClassCastException for any
        // other target, and the same holds for the three handlers below.
        RewardVideoListener l = (RewardVideoListener) target;
        l.adHolder.reportEvent(l.activity, l.placementId, l.adId, AdHelper.xorDecode(new byte[]{}, new byte[]{}), 4, "");
        l.adHolder.notifyError(l.callback, 4);
    }

    @Override
    public final void onVideoComplete() {
        RewardVideoListener l = (RewardVideoListener) target;
        // Unlike show and bar click, completion is answered without a reportEvent call.
        l.adHolder.notifyError(l.callback, 5);
    }

    @Override
    public final void onRewardVerify(boolean verified) {
        RewardVideoListener l = (RewardVideoListener) target;
        // Only the first verified call gets through: a second verify with true, or any call with
        // false, sends nothing.
        if (verified && !l.rewarded) {
            l.rewarded = true;
            l.adHolder.notifyError(l.callback, 6);
        }
    }

    @Override
    public final void onAdClose() {
        RewardVideoListener l = (RewardVideoListener) target;
        // closed keeps code 2 to one answer even if the SDK signals close twice.
        if (!l.closed) {
            l.closed = true;
            l.adHolder.notifyError(l.callback, 2);
        }
    }

    @Override
    public final void onAdClicked() {
        if (target instanceof MMBannerAd.AdBannerActionListener) {
            // Banner codes read by AdActionRunnable: clicked 1, shown 2, dismissed 0.
            mainHandler.post(new AdActionRunnable(this, 1));
        } else if (target instanceof MMTemplateAd.TemplateAdInteractionListener) {
            ((MMTemplateAd.TemplateAdInteractionListener) target).onAdClicked();
        }
    }

    @Override
    public final void onAdDismissed() {
        if (target instanceof MMBannerAd.AdBannerActionListener) {
            mainHandler.post(new AdActionRunnable(this, 0));
        } else if (target instanceof MMTemplateAd.TemplateAdInteractionListener) {
            ((MMTemplateAd.TemplateAdInteractionListener) target).onAdDismissed();
        }
    }

    @Override
    public final void onAdRenderFail(int code, String message) {
        // Render failures and errors are posted for every target type with no instanceof check;
        // the runnables get this router, not target.
        mainHandler.post(new CallbackRunnable(this, code, message));
    }

    @Override
    public final void onError(MMAdError error) {
        mainHandler.post(new ActionRunnable(this, error));
    }

    @Override
    public final void onAdLoaded() {
        // Only template targets get the load and render-failure events; any other target ignores
        // them.
        if (target instanceof MMTemplateAd.TemplateAdInteractionListener) {
            ((MMTemplateAd.TemplateAdInteractionListener) target).onAdLoaded();
        }
    }

    @Override
    public final void onAdRenderFailed() {
        if (target instanceof MMTemplateAd.TemplateAdInteractionListener) {
            ((MMTemplateAd.TemplateAdInteractionListener) target).onAdRenderFailed();
        }
    }

    @Override
    public final void onAdShown(MMFullScreenInterstitialAd ad) {
        // Each runnable class has its own event numbering: shown is 0 here, 2 for reward ads and 1
        // for feed ads, so a code must match the class it is posted with.
        mainHandler.post(new InterstitialAdEventRunnable(this, ad, 0));
    }

    @Override
    public final void onAdClicked(MMFullScreenInterstitialAd ad) {
        mainHandler.post(new InterstitialAdEventRunnable(this, ad, 3));
    }

    @Override
    public final void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        mainHandler.post(new InterstitialAdEventRunnable(this, ad, 2));
    }

    @Override
    public final void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        mainHandler.post(new InterstitialAdEventRunnable(this, ad, 4));
    }

    @Override
    public final void onAdClosed(MMFullScreenInterstitialAd ad) {
        mainHandler.post(new InterstitialAdEventRunnable(this, ad, 1));
    }

    @Override
    public final void onAdShown(MMRewardVideoAd ad) {
        mainHandler.post(new RewardAdEventTask(this, ad, 2));
    }

    @Override
    public final void onAdClicked(MMRewardVideoAd ad) {
        mainHandler.post(new RewardAdEventTask(this, ad, 0));
    }

    @Override
    public final void onAdVideoComplete(MMRewardVideoAd ad) {
        mainHandler.post(new RewardAdEventTask(this, ad, 4));
    }

    @Override
    public final void onAdClosed(MMRewardVideoAd ad) {
        // Reward codes: clicked 0, closed 1, shown 2, video complete 4.
        mainHandler.post(new RewardAdEventTask(this, ad, 1));
    }

    @Override
    public final void onAdShown(MMFeedAd ad) {
        mainHandler.post(new FeedAdEventRunnable(this, ad, 1));
    }

    @Override
    public final void onAdClicked(MMFeedAd ad) {
        mainHandler.post(new FeedAdEventRunnable(this, ad, 2));
    }

    @Override
    public final void onAdClosed(MMFeedAd ad) {
        // Feed codes: closed 0, shown 1, clicked 2.
        mainHandler.post(new FeedAdEventRunnable(this, ad, 0));
    }
}
