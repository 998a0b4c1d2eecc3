/*
 * Robolectric tests that drive GameActivity from its launch and reach the page's side through the
 * JsBridge registered on the WebView that AdsManager holds. Each test calls start() first, which
 * builds the activity through its start lifecycle and then picks up that WebView and its bridge.
 * After each test, reset() clears the ad layer's shared state so one test's setup does not carry
 * into the next. Several bridge calls finish on the main looper, so most tests run the looper
 * before checking what the page was answered or what the screen shows.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.minigame.js.JsBridge;
import com.pelnetec.ads.AdContextHolder;
import com.pelnetec.ads.AdLayerReset;
import com.pelnetec.ads.CacheKey;
import com.pelnetec.ads.AdsManager;
import com.pelnetec.ads.ResourceIds;
import com.pelnetec.ist.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The game shell from the app's start; the page's calls go through the bridge the game WebView holds.
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    /**
     * Set by start(); the lifecycle test drives pause, resume, stop and destroy through it.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * Read from AdsManager after setup rather than from the view tree; the first test checks that
     * both are the same view.
     */
    private WebView web;
    /**
     * The object the activity registered under JsBridge.NAME; the tests call it directly, the way
     * the page's script would.
     */
    private JsBridge bridge;

    /**
     * Runs after every test so the ad layer's singletons start fresh in the next one.
     */
    @After
    public void reset() {
        AdLayerReset.reset();
    }

    private void start() {
        // setup() runs create, start and resume, so onCreate has already attached the WebView and
        // its bridge when they are read below.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        web = AdsManager.getInstance().webView;
        // Robolectric's WebView shadow keeps the objects added with addJavascriptInterface; the
        // cast fails if anything else is registered under that name.
        bridge = (JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.NAME);
    }

    /**
     * Stores the config text before start() builds the activity; commit() writes synchronously, so
     * the start reads the new value.
     */
    private static void config(String text) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Gs.PREFS_NAME, 0).edit().putString("", text).commit();
    }

    private void idle() {
        // Runs every task that is due now on the main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the views under group whose text or content description matches, depending on the
     * flag passed in.
     */
    private static int find(ViewGroup group, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        group.findViewsWithText(found, text, flags);
        return found.size();
    }

    @Test
    public void startRunsTheApplicationAndOpensTheGamePageWithItsBridge() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(StartActivity.canOnline());
        assertTrue(TTAdSdk.isInitSuccess());
        assertTrue(ScreenUtils.videoAdEnabled);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertSame(activity, AdsManager.activity);
        // The page loaded at start must be the activity's own home URL.
        assertEquals(activity.HomeUrl(), shadowOf(web).getLastLoadedUrl());
        assertSame(web, bridge.webView);
        // over the game: the privacy float, the banner's place and, for its time, the launch splash
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is the content view's first child, so the privacy float, the banner place
        // and the splash are all drawn above it.
        assertSame(web, content.getChildAt(0));
        assertEquals(1, find(content, activity.getString(ResourceIds.ppp_opt_privacy), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION));
        assertSame(content, MiAdManager.getInstance().bannerContainer.getParent());
        assertEquals(1, find(content, activity.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT));
        // Moving the clock forward by the splash's show time lets its removal run; after that the
        // app name is no longer shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnitySplashSDK.SHOW_MILLIS));
        assertEquals(0, find(content, activity.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT));
    }

    @Test
    public void rewardAdForThePageIsAnsweredAfterTheAdLayersRewardPath() {
        start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        // The second argument names the page callback; the answer comes back as a script call
        // under that name.
        bridge.call("showRewardAd", "onReward");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // within Loading's own timeout
        // the hidden config keys give the reward no ad source, so the ad layer answers 3: fail
        assertEquals("onReward(false,null)", shadowOf(web).getLastEvaluatedJavascript());
        // No overlay, such as the loading spinner, is left on the decor view after the reward is
        // answered.
        assertEquals(before, decor.getChildCount());
    }

    @Test // the online-time gate stays in force: before it opens, no ad (no banner) and the reward fails
    public void beforeTheOnlineTimeNoAdIsShownAndTheRewardFails() {
        // The gate is a static field, so it is saved here and put back in finally for the later
        // tests.
        StartActivity.OnlineStartTimeCallback gate = StartActivity.onlineStartTimeCallback;
        StartActivity.onlineStartTimeCallback = new StartActivity.OnlineStartTimeCallback() {
            @Override
            public boolean canOnline() {
                return false;
            }
        };
        try {
            start();
            ViewGroup content = activity.findViewById(android.R.id.content);
            FrameLayout banner = MiAdManager.getInstance().bannerContainer;
            // The banner place is either never created or never attached to the game's content
            // view.
            assertTrue(banner == null || banner.getParent() != content);
            // the gate answers at once; through the ad layer the answer waits for its config on the looper
            bridge.call("showRewardAd", "onReward");
            // Checked without running the looper: the gate's refusal arrives synchronously.
            assertEquals("onReward(false,null)", shadowOf(web).getLastEvaluatedJavascript());
        } finally {
            StartActivity.onlineStartTimeCallback = gate;
        }
    }

    @Test // the page's interstitial is the Xiaomi ad of its config's source (a banner, 8), over the game
    public void interstitialForThePageShowsOverTheGame() {
        // Both the config and the source list are set before start(), because the start reads
        // them.
        config("{\"\":2}");
        // One source of type 8 with placement id page-inter; the ad shows that id as text, so it
        // can be found on the decor view.
        AdContextHolder.getInstance().sourceManager.setItems(new ArrayList<>(Arrays.asList(new CacheKey(8, "page-inter"))));
        start();
        bridge.call("showInterstitial", null);
        idle();
        assertEquals(1, find((ViewGroup) activity.getWindow().getDecorView(), "page-inter", View.FIND_VIEWS_WITH_TEXT));
    }

    @Test // vibrate checks its permission (its name is hidden: "") first; without it nothing vibrates
    public void vibrateForThePageNeedsItsPermission() {
        start();
        // stderr is swapped out to catch any stack trace printed during the call, and restored in
        // finally even if the call throws.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            bridge.call("vibrate", null);
            idle();
        } finally {
            System.setErr(stderr);
        }
        // No trace from inside vibrate and no running vibration: the call stopped before
        // vibrating.
        assertFalse(err.toString().contains("GameActivity.vibrate("));
        assertFalse(shadowOf(activity.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void exitForThePageFinishesTheGame() {
        start();
        bridge.call("exit", null);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackThroughThePageThenExits() {
        start();
        // With history in the WebView, back must go back inside the page and keep the activity
        // open.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no history left, back must finish the activity.
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecyclePausesResumesTheGameAndUnregistersOnDestroy() {
        start();
        // This intent is only used to ask the shadow whether a connectivity receiver is
        // registered.
        Intent network = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(network));
        controller.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());
        // Gaining focus sets the decor view's system UI flags; the value is compared as a whole.
        activity.onWindowFocusChanged(true);
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        // After a full teardown to destroy, the connectivity receiver must be gone.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(network));
    }
}
