/*
 * Resets the ad layer's statics between tests: it clears the shared runtime holder's configs,
 * pending reports, flags, counters and rule strings, empties its two source lists, the throttle's
 * request times and the activity tracker, and drops three singletons.
 */
package com.pelnetec.ads;

import com.pelnetec.ist.SplashAdController;

import java.util.ArrayList;

/** Puts back what a start of the app (its strategy config, caches and managers) leaves in the ad layer's statics. */
public final class AdLayerReset {
    public static void reset() {
        AdContextHolder h = AdRuntime.runtime;
        h.cfgA.entries.clear();
        h.cfgB.entries.clear();
        h.pendingReports.clear();
        h.strategy = h.enabled = h.reportAll = h.isBannerShown = h.useConfigPositionId = false;
        // sdkReady is the one flag set back to true; every other flag on the holder goes to false.
        h.sdkReady = true;
        h.setDebug(false);
        h.delayMs = h.loadLimit = h.shownCount = h.configMode = h.status = 0;
        h.bannerGravity = 81;
        h.gravityValue = 17;
        h.rateConfig = h.skipConfig = h.skipInstalledConfig = h.minWeightConfig = h.blockedAds = "";
        h.showAdRules = h.templateAdRules = h.closeFrequency = h.freqConfig = "";
        h.sourceManager.setItems(new ArrayList());
        h.secondaryFeed.setItems(new ArrayList());
        RequestThrottle.lastRequestTimes.clear();
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.started = tracker.foreground = false;
        tracker.startedCount = 0;
        tracker.weakActivities.clear();
        // With these set to null, the next getInstance call builds a new instance, so no test
        // inherits another test's manager, reporter or controller.
        AdManagerCore.instance = null;
        AdReporter.instance = null;
        SplashAdController.instance = null;
    }
}
