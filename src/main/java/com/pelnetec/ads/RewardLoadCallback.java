package com.pelnetec.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;

/**
 * The config callback of ScreenUtils.showRewardVideoAd: shows the CSJ video the config names
 * through the dispatcher's config role (AdDispatcher): a reward video, or a full-screen video in
 * its place; each result is passed on once. The CSJ loads take neither the request's extra nor
 * its config key (slot).
 */
public final class RewardLoadCallback implements Gs.ConfigCallback {
    public final AdManagerCore core;
    public final AdCallback callback;
    public final Activity activity;

    public RewardLoadCallback(AdManagerCore core, AdCallback callback, String extra, String slot, Activity activity) {
        this.core = core;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {
        DedupeAdCallback once = new DedupeAdCallback(this.callback, 0);
        new AdDispatcher(this.core, once, this.activity, new AdCallback2(once, 2), once).onResult(result);
    }
}
