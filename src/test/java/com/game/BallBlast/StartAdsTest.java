/*
 * Robolectric tests of the ads that GameActivity's start asks for. Each test stores a config text
 * in Gs's preferences before the activity is built, and the ad-layer singletons and Gs.UPLOADS are
 * reset both before and after. Tests that need an ad fill a source list by hand, then start, run
 * the main looper and check banners, interstitials, uploads, and the splash started when the game
 * comes back from the background. Report work runs on executors, so those tests wait on an empty
 * task submitted to the same executor before they count uploads.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.android.support.sdk.Gs;
import com.mi.mobilead.activity.PortraitSplashActivity;
import com.mi.mobilead.activity.SplashHorActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNewPE;
import com.minigame.js.JsBridge;
import com.pelnetec.ads.AdContextHolder;
import com.pelnetec.ads.AdLayerReset;
import com.pelnetec.ads.AdManagerCore;
import com.pelnetec.ads.AdReporter;
import com.pelnetec.ads.AdsManager;
import com.pelnetec.ads.CacheKey;
import com.pelnetec.ist.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The ads the app's start asks for (issue 13's joins). Every config key is hidden (""), so one config
 * text answers them all; {"":1} turns each on, and no source list can be parsed from it, so a test
 * that needs an ad gives the source list its parse would set.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAdsTest {
    /**
     * Read after start() to see what the config set, such as whether ads are on and whether every
     * event is reported.
     */
    private final AdContextHolder holder = AdContextHolder.getInstance();
    private ActivityController<GameActivity> controller;

    /**
     * Runs both before and after each test, so neither a singleton nor the upload list carries
     * over between tests.
     */
    @Before
    @After
    public void reset() {
        AdLayerReset.reset();
        Gs.UPLOADS.clear();
    }

    private void start(String config) {
        // commit() writes synchronously before the activity reads the config; running the looper
        // then lets the start's posted steps finish.
        RuntimeEnvironment.getApplication().getSharedPreferences(Gs.PREFS_NAME, 0).edit().putString("", config).commit();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void strategyConfigIsAppliedAtStart() {
        start("{\"\":1}");
        assertTrue(holder.isEnabled());
        assertTrue(holder.reportAll);
        assertEquals("{\"\":1}", ScreenUtils.appName);
    }

    @Test
    public void bannerLoadsOnceTheGameIsShownAndAFailedOneGivesWayToTheSupplyBanner() {
        // One source of type 0 with placement id gdt-banner, for the banner that takes over after
        // the default one fails.
        AdReporter.getInstance().sourceManager.setItems(new ArrayList<>(Arrays.asList(new CacheKey(0, "gdt-banner"))));
        start("{\"\":1}");
        // the default (CSJ) banner read its config (its timeout), found no source and failed
        assertEquals(1, AdManagerCore.getInstance().configTimeout);
        FrameLayout banner = MiAdManager.getInstance().bannerContainer;
        // The fallback banner's view ends up as the first child of the game's banner place.
        assertSame(AdReporter.getInstance().bannerView, banner.getChildAt(0));
    }

    @Test
    public void theCsjBannerInTheGamesBannerPlaceIsTakenDownByItsCloseButton() {
        start("{\"\":1}");
        // the config step finds no CSJ source (above); the step after it: BannerView's load of a banner source
        final List<Integer> codes = new ArrayList<>();
        FrameLayout banner = MiAdManager.getInstance().bannerContainer;
        // Loads a banner straight into the game's banner place; the callback records each result
        // code in arrival order.
        AdManagerCore.getInstance().loadBannerAd(controller.get(), "csj-banner", "", banner, new AdCallback() {
            @Override
            public void result(int code) {
                codes.add(code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> close = new ArrayList<>();
        banner.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        // Two codes arrive, 1 then 2, and tapping Close empties the banner place.
        assertEquals(Arrays.asList(1, 2), codes);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void floatingIconAndHouseAdAreAskedForAndReportedFailedWithNoSource() throws Exception {
        start("{\"\":1}");
        // Waiting on an empty task submitted to the holder's executor lets the report work queued
        // before it finish before uploads are counted.
        holder.executor.submit(() -> { }).get();
        int events = 0;
        for (String upload : Gs.UPLOADS) {
            // Events are summed across all uploads, so the count is 2 whether the two events were
            // sent together or separately.
            events += new JSONObject(upload).getJSONArray("").length();
        }
        assertEquals(2, events);
    }

    @Test
    public void aFailedInterstitialGivesWayToTheSupplyOne() {
        // A fallback interstitial, placement id supply-inter, that is used after the primary
        // interstitial fails.
        holder.secondaryFeed.setItems(new ArrayList<>(Arrays.asList(new CacheKey(2, "supply-inter"))));
        start("{\"\":2}");
        JsBridge bridge = (JsBridge) shadowOf(AdsManager.getInstance().webView).getJavascriptInterface(JsBridge.NAME);
        bridge.call("showInterstitial", null);
        // Runs at most 10 tasks, one at a time, and stops as soon as the interstitial is set, so
        // it can be checked while still shown.
        for (int i = 0; i < 10 && holder.interstitialAd == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ArrayList<View> found = new ArrayList<>();
        controller.get().getWindow().getDecorView().findViewsWithText(found, "supply-inter", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
        // Running the rest of the looper ends the interstitial and clears the holder's reference
        // to it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(holder.interstitialAd);
    }

    @Test
    public void goingToTheBackgroundSendsTheBatchedReports() throws Exception {
        start("{\"\":1}"); // type 1 (shown) batched up to 100
        AdManagerCore.getInstance().reportEvent(controller.get(), "csj", "ad", "type", 1, "");
        AdReporter.getInstance().reportEvent(controller.get(), "gdt", "", "slot", 1, "");
        // Cleared so that only uploads sent on going to the background are counted.
        Gs.UPLOADS.clear();
        // Pause then stop sends the app to the background, which must flush the batches of both
        // reporters.
        controller.pause().stop();
        AdManagerCore.getInstance().reportExecutor.submit(() -> { }).get();
        AdReporter.getInstance().reportExecutor.submit(() -> { }).get();
        // One upload from each reporter's batch.
        assertEquals(2, Gs.UPLOADS.size());
    }

    // The game goes to the background and comes back: what it started then.
    private Intent comeBack() {
        // A full trip to the background and back; whatever activity that trip started is read from
        // the shadow.
        controller.pause().stop().restart().resume();
        // null when nothing was started.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void comingBackShowsTheSplashForTheScreenBehindTheGateAndItsEndClosesAdPages() {
        start("");
        // An ad page only created, never shown, standing for one still open when the game went to
        // the background.
        RewardVideoAdActivityNewPE adPage = Robolectric.buildActivity(RewardVideoAdActivityNewPE.class).create().get();
        Intent splash = comeBack();
        // The default orientation is portrait, so the portrait splash is the one started.
        assertEquals(PortraitSplashActivity.class.getName(), splash.getComponent().getClassName());
        // no splash source: the splash ends at once and closes the ad page left open
        ActivityController<PortraitSplashActivity> shown = Robolectric.buildActivity(PortraitSplashActivity.class, splash).setup();
        assertTrue(shown.get().isFinishing());
        assertTrue(adPage.isFinishing());
        shown.pause().stop().destroy();

        // The landscape qualifier switches the next return to the horizontal splash.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(SplashHorActivity.class.getName(), comeBack().getComponent().getClassName());

        StartActivity.OnlineStartTimeCallback gate = StartActivity.onlineStartTimeCallback;
        // With no gate set, coming back starts nothing; finally puts the static gate back.
        StartActivity.onlineStartTimeCallback = null;
        try {
            assertNull(comeBack());
        } finally {
            StartActivity.onlineStartTimeCallback = gate;
        }
    }
}
