package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.mi.MiAdManager;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.BallBlast.MiAdCallback;
import com.mi.mobilead.activity.PortraitSplashActivity;
import com.pelnetec.ist.ScreenUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The CSJ entry points (ads and the portrait splash) from the app through the config and the CSJ stand-in.
 * The slot keys, the config's keys and the source-list separator are hidden (""): each CSJ slot
 * reads the config held under "", and every source list parses into no sources, so each entry
 * point answers 3 (failed) from its config step. The tests then set the source list a config
 * would yield, or call the loader the config step calls, so that the loaders, the stand-in and
 * the listeners' result codes (1 shown, 4 clicked, 5 completed, 6 rewarded, 2 closed, 3 failed) run.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjAdsTest {
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };
    private final List<String> answers = new ArrayList<>();
    private final MiAdCallback gameCallback = new MiAdCallback() {
        @Override
        public void onSuccess() {
            answers.add("success");
        }

        @Override
        public void onFailed() {
            answers.add("failed");
        }
    };
    private final AdLoader3 cache = AdLoader3.getInstance();
    private AdManagerCore core;
    private ActivityController<Activity> game;
    private ActivityController<PortraitSplashActivity> splash;
    private Activity activity;

    @Before
    public void setUp() {
        AdLayerReset.reset();
        config("{\"\":1}");
        core = AdManagerCore.getInstance();
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
        Gs.UPLOADS.clear();
    }

    @After
    public void tearDown() {
        TTAdSdk.fill = true;
        AdLayerReset.reset(); // the manager's source lists, ads, timeout and the configs it cached
        for (Object map : Arrays.asList(cache.callback, cache.holder, cache.extra, cache.secondary, cache.owner)) {
            ((HashMap) map).clear();
        }
        MiAdManager.getInstance().activity = null;
        MiAdManager.getInstance().bannerContainer = null;
    }

    private static void config(String text) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Gs.PREFS_NAME, 0).edit().putString("", text).commit();
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ArrayList<CacheKey> sources(int type, String placementId) {
        return new ArrayList<>(Collections.singletonList(new CacheKey(type, placementId)));
    }

    // The splash the app starts when it comes back from the background (the last one has gone).
    private PortraitSplashActivity startSplash() {
        if (splash != null) {
            splash.pause().stop();
        }
        game.pause().stop().restart().resume();
        splash = Robolectric.buildActivity(PortraitSplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        return splash.get();
    }

    /** What a preload leaves: an AdLoader2 without listener keeps what the stand-in loads. */
    private static AdListenerAdapter preloadListener(int type, AdSlot slot) {
        AdLoader2 preload = new AdLoader2(AdLoader3.getInstance(), type);
        return type == 1 ? new AdListenerAdapter(preload, slot, (ListenerMarker) null)
                : new AdListenerAdapter(preload, slot, (ListenerMarker2) null);
    }

    @Test
    public void rewardLoaderAnswersShownRewardClosedOrFailed() {
        // (the config step's "failed" is GameShellTest's reward test) the step after the parse: AdDispatcher's
        // load of a reward source (4), with no config text
        core.loadRewardVideo(activity, new DedupeAdCallback(callback, 0), "csj-reward", "");
        run(10);
        assertEquals(Arrays.asList(1, 5, 6, 2), codes);
        assertEquals(Collections.singletonList("{\"\":1}"), Gs.UPLOADS);

        codes.clear();
        TTAdSdk.fill = false;
        core.loadRewardVideo(activity, callback, "csj-reward", "");
        run(10);
        assertEquals(Collections.singletonList(3), codes);
    }

    @Test
    public void portraitSplashFinishesOnNoSourceAndShowsTheCachedSplashUntilItCloses() {
        assertTrue(startSplash().isFinishing());
        ScreenUtils.showSplashAd(activity, callback);
        run(10);
        assertEquals(Collections.singletonList(3), codes);

        AdSlot slot = new AdSlot.Builder().setCodeId("csj-splash").build();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, preloadListener(1, slot), 3500);
        run(10);
        core.altSourceManager.setItems(sources(10, "csj-splash"));
        PortraitSplashActivity splash = startSplash();
        run(2900);
        assertFalse(splash.isFinishing());
        assertTrue(Gs.UPLOADS.isEmpty());

        // the loader's timeout serves the cached splash: shown inside the activity, then closed
        run(200);
        assertSame(splash, core.splashView.getContext());
        assertNull(core.splashView.getParent());
        assertEquals(Collections.singletonList("{\"\":1}"), Gs.UPLOADS);
        assertTrue(splash.isFinishing());
        assertTrue(((HashMap) cache.callback).isEmpty());
    }

    @Test
    public void portraitSplashFinishesAtOnceWhenItsConfigCannotBeRead() {
        config("not json");
        PortraitSplashActivity splash = startSplash();
        run(10);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerFailsFromItsConfigAndTheLoaderShowsOneAtTheTopAndAnswersItsClickOnce() {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, -1));
        ScreenUtils.loadBannerAd(activity, container, callback);
        run(10);
        assertEquals(Collections.singletonList(3), codes);

        // the step after the parse: BannerView's load of a banner source (0), with no config text
        codes.clear();
        core.loadBannerAd(activity, "csj-banner", "", container, callback);
        run(10);
        ViewGroup frame = (ViewGroup) container.getChildAt(0);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        View banner = frame.getChildAt(0);
        banner.performClick();
        banner.performClick();
        run(10);
        assertEquals(Arrays.asList(1, 4), codes);
        assertEquals(Arrays.asList("{\"\":1}", "{\"\":4}"), Gs.UPLOADS);
    }

    @Test
    public void preloadCachesNothingFromItsConfigAndACachedRewardIsServedWithoutANewLoad() {
        MiAdManager.getInstance().init(activity, 80, 75);
        assertTrue(core.loading);
        run(5000);
        assertFalse(core.loading);
        assertTrue(((HashMap) cache.owner).isEmpty() && ((HashMap) cache.secondary).isEmpty());
        assertEquals(0, MiAdManager.getInstance().bannerContainer.getChildCount());

        AdSlot slot = new AdSlot.Builder().setCodeId("csj-reward").build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, preloadListener(3, slot));
        run(10);
        Object cached = ((List) ((HashMap) cache.owner).get("csj-reward")).get(0);
        core.rewardSourceManager.setItems(sources(4, "csj-reward"));
        MiAdManager.getInstance().displayRewardVideoAd(activity, gameCallback);
        run(3000);
        assertEquals(Collections.singletonList("success"), answers);
        assertSame(cached, core.rewardVideoAd);
        assertTrue(((HashMap) cache.owner).isEmpty());
    }

    @Test
    public void fullScreenVideoInTheRewardsPlaceIsASuccessOnceWatchedToItsEnd() {
        AdSlot slot = new AdSlot.Builder().setCodeId("csj-full").build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, preloadListener(2, slot));
        run(10);
        core.rewardSourceManager.setItems(sources(5, "csj-full"));
        // the video sends shown, complete (5) and closed: no reward (6), and the game hears success
        MiAdManager.getInstance().displayRewardVideoAd(activity, gameCallback);
        run(3000);
        assertEquals(Collections.singletonList("success"), answers);
    }

    @Test
    public void loaderAnswersOnceAtItsTimeoutWithItsErrorAndKeepsALateAd() {
        core.configTimeout = 0;
        AdLoader2 loader = new AdLoader2(cache, 3);
        loader.listener = new RewardVideoListener(activity, callback, core);
        loader.expectedCount = 2;
        AdSlot slot = new AdSlot.Builder().setCodeId("csj-late").build();
        AdListenerAdapter adapter = new AdListenerAdapter(loader, slot, (ListenerMarker2) null);
        adapter.onError(TTAdSdk.NO_FILL_CODE, TTAdSdk.NO_FILL_MSG);
        run(99);
        assertTrue(codes.isEmpty());
        run(1);
        assertEquals(Collections.singletonList(3), codes);
        assertEquals(TTAdSdk.NO_FILL_CODE, loader.errorCode);

        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, adapter);
        run(10);
        assertEquals(Collections.singletonList(3), codes);
        assertEquals(1, ((List) ((HashMap) cache.owner).get("csj-late")).size());
    }

    // the throttle's key is hidden (""), and RequestThrottle lets an empty key through
    @Test
    public void rewardThrottleKeyIsHiddenSoARepeatWithinThreeSecondsStillAsksItsConfig() {
        ScreenUtils.showRewardVideoAd(activity, callback, "");
        ScreenUtils.showRewardVideoAd(activity, callback, "");
        assertTrue(codes.isEmpty());
        run(10);
        assertEquals(Arrays.asList(3, 3), codes);
    }
}
