/*
 * Drives the GDT path through AdReporter, AdLoader and ResultDispatcher on Robolectric's main
 * looper, where posted work runs only when idle() or waitOut() advance it. Tests either enter
 * through ScreenUtils after config() stores a config and its source list, or build a dispatcher
 * with request() and start one SDK load the way AdLoader wires it. Each test then checks the
 * ordered result codes, the views added to or removed from the activity, and the reporter's
 * fields. setUp and tearDown null the singletons and reset the shared statics, so every test
 * starts with a new reporter and loader.
 */
package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ads.widget.NativeAdView;
import com.ads.widget.ShapeView;
import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.pelnetec.ist.BannerView;
import com.pelnetec.ist.ScreenUtils;
import com.pelnetec.ist.SplashAdController;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * GDT ads, from the own entry point that starts them: ScreenUtils.loadExtraBannerAd (BannerView's
 * GDT role; the start's supply banner, StartAdsTest), which runs the ad config path. The config's
 * hidden keys and separators are all "": {"":1} turns ads on, and no source list can be parsed, so each run is given the list
 * the parse would set. AdLoader parses its list again, finds nothing and answers 3 at its timeout;
 * its loads of each source (the step after that parse) are then done as AdLoader does them.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdsTest {
    private Activity activity;
    private FrameLayout container;
    private AdReporter reporter;
    /**
     * Holds every code in the order the callback receives it, so an extra or repeated answer fails
     * the exact-list asserts.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };

    @Before
    public void setUp() {
        // These are nulled before getInstance on the last line, so the reporter each test uses is
        // built after the reset.
        AdReporter.instance = null;
        AdLoader.instance = null;
        Gs.UPLOADS.clear();
        // The reporter test sets rateConfig to list type 1 for batching, so it is cleared on both
        // sides of each test.
        AdRuntime.runtime.rateConfig = "";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container becomes the activity's content view, and the banner and native views are
        // added to it.
        activity.setContentView(container);
        reporter = AdReporter.getInstance();
    }

    @After
    public void tearDown() {
        // The no-fill test sets this static to false, so it is restored here or later loads would
        // keep failing.
        AdError.fill = true;
        AdRuntime.runtime.rateConfig = "";
        AdReporter.instance = null; // enabled, its source list and the configs it cached
        AdLoader.instance = null;
        SharedState.instance = null;
        SharedState.cache.clear();
    }

    /**
     * Runs only tasks that are already due, without moving the clock, so the dispatcher's delayed
     * flush stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock by ms and runs every task that falls due; waitOut(reporter.timeoutMs)
     * fires the flush that request() posts.
     */
    private static void waitOut(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The config text for key, and the source list its parse would set.
    private void config(String key, String text, CacheKey... sources) {
        activity.getSharedPreferences(Gs.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, text).commit();
        reporter.sourceManager.setItems(new ArrayList<>(Arrays.asList(sources)));
    }

    // AdLoader's request for these sources, up to the loads it starts.
    private ResultDispatcher request(int kind, Object listener, CacheKey... sources) {
        ResultDispatcher dispatcher = new ResultDispatcher(AdLoader.getInstance(), kind);
        dispatcher.listener = listener;
        dispatcher.requests.addAll(Arrays.asList(sources));
        dispatcher.pendingCount = sources.length;
        dispatcher.mainHandler.postDelayed((Runnable) dispatcher.flushTask, reporter.timeoutMs);
        return dispatcher;
    }

    /**
     * Wires one native load as AdLoader does: the load listener knows the placement, forwards
     * through an adapter to the dispatcher, and owns the NativeUnifiedAD whose loadData receives
     * source.priority.
     */
    private void loadNative(ResultDispatcher dispatcher, CacheKey source) {
        NativeAdLoadListener loadListener = new NativeAdLoadListener();
        loadListener.placementId = source.placementId;
        loadListener.listener = new AdListenerAdapter(dispatcher, source);
        loadListener.nativeAd = new NativeUnifiedAD(activity, source.placementId, loadListener);
        loadListener.nativeAd.loadData(source.priority);
    }

    /**
     * Searches direct children only and returns the first one of the given type, or null.
     */
    private static View childOf(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void nativeBannerShowsItsViewAndAnswersShownClickedAndClosed() {
        CacheKey source = new CacheKey(1, "pos-native");
        config("", "{\"\":1}", source);
        // The entry point runs its own parse, finds no source and stays silent until its timeout,
        // then answers 3.
        ScreenUtils.loadExtraBannerAd(activity, container, callback);
        idle();
        assertTrue(codes.isEmpty());
        waitOut(reporter.timeoutMs);
        assertEquals(Arrays.asList(3), codes);

        codes.clear();
        // Second half: the controller is the dispatcher's listener, and one native load is started
        // by hand.
        SplashAdController banner = new SplashAdController(reporter, activity, source.placementId, callback, container);
        loadNative(request(4, banner, source), source);
        idle();
        NativeAdView view = reporter.nativeAdView;
        assertSame(view, container.getChildAt(0));
        // This path follows NativeAdView's child order (1, 1, 0, 0); a change to that layout
        // breaks the cast chain.
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertEquals("pos-native", title.getText().toString());
        // Clickable view 1 gives the click (4) and the ShapeView closes the ad (2); after the
        // close, the view is removed and the reporter lets go of it.
        view.getClickableViews().get(1).performClick();
        childOf(view, ShapeView.class).performClick();
        idle();
        assertEquals(Arrays.asList(1, 4, 2), codes);
        assertEquals(0, container.getChildCount());
        assertNull(reporter.nativeAdView);
    }

    @Test
    public void nativeBannerServedWithNoAdAnswersFailed() {
        CacheKey source = new CacheKey(1, "pos-native");
        NativeAdLoadListener loadListener = new NativeAdLoadListener();
        loadListener.placementId = source.placementId;
        loadListener.listener = new AdListenerAdapter(request(4, new SplashAdController(reporter, activity, source.placementId, callback, container), source), source);
        // The ad list is delivered empty with no SDK load, and only idle() runs, so this 3 comes
        // from the empty list, not from the timeout.
        loadListener.onADLoaded(new ArrayList());
        idle();
        assertEquals(Arrays.asList(3), codes);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialIsShownOverTheActivityAndEndsOnce() {
        // BannerView's interstitial role (config 2), its loads only
        CacheKey source = new CacheKey(2, "pos-inter");
        ResultDispatcher dispatcher = request(3, new AdLoadCallback(activity, callback, reporter, source.placementId, 2), source);
        InterstitialAdForwarder forwarder = new InterstitialAdForwarder();
        forwarder.placementId = source.placementId;
        forwarder.listener = new AdListenerAdapter(dispatcher, source);
        forwarder.ad = new UnifiedInterstitialAD(activity, source.placementId, forwarder);
        forwarder.ad.loadAD();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Runs one task at a time until the interstitial's view appears over the activity, so the
        // next assert sees the reporter's field while the ad is on screen; idle() would run
        // through to the close.
        while (content.getChildCount() == 1) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertSame(forwarder.ad, reporter.interstitialAd);
        idle();
        assertEquals(Arrays.asList(1, 2), codes);
        assertEquals(1, content.getChildCount());
        // The close (2) takes the view down, leaving the content with one child, and clears the
        // reporter's field.
        assertNull(reporter.interstitialAd);
    }

    @Test
    public void rewardVideoIsShownAndEndsOnce() {
        // BannerView's reward role (config 4), its loads only
        CacheKey source = new CacheKey(4, "pos-reward");
        ResultDispatcher dispatcher = request(2, new AdLoadCallback(activity, callback, reporter, source.placementId, 1), source);
        RewardAdHolder holder = new RewardAdHolder(null, null);
        holder.placementId = source.placementId;
        holder.listener = new AdListenerAdapter(dispatcher, source);
        holder.ad = new RewardVideoAD(activity, source.placementId, holder);
        holder.ad.loadAD();
        ViewGroup content = activity.findViewById(android.R.id.content);
        while (content.getChildCount() == 1) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertSame(holder.ad, reporter.rewardAd);
        idle();
        // The sequence is shown, completed, rewarded and then closed, and the close clears
        // rewardAd.
        assertEquals(Arrays.asList(1, 5, 6, 2), codes);
        assertNull(reporter.rewardAd);
    }

    @Test
    public void dispatcherAnswersANoFillOnceEveryLoadHasAnswered() {
        // Every load now fails, and the dispatcher expects two loads (pendingCount 2).
        AdError.fill = false;
        CacheKey first = new CacheKey(1, "pos-a");
        CacheKey second = new CacheKey(1, "pos-b");
        ResultDispatcher dispatcher = request(4, new SplashAdController(reporter, activity, "pos-a", callback, container), first, second);
        loadNative(dispatcher, first);
        idle();
        // One failed load out of two produces no answer.
        assertTrue(codes.isEmpty());
        loadNative(dispatcher, second);
        idle();
        waitOut(reporter.timeoutMs);
        // A single 3 is sent after the timeout, even though both loads failed.
        assertEquals(Arrays.asList(3), codes);
    }

    @Test
    public void reporterSendsFailuresOnlyWhenReportsAreOnAndBatchesListedTypes() throws Exception {
        // Reports are off by default, so a failure event (3) uploads nothing until enabled is set.
        reporter.reportEvent(activity, "pos", "", "slot", 3, "");
        assertEquals(0, Gs.UPLOADS.size());
        reporter.enabled = true;
        reporter.reportEvent(activity, "pos", "", "slot", 3, "");
        assertEquals(1, Gs.UPLOADS.size());

        // type 1 listed without a size: batches of 100
        AdRuntime.runtime.rateConfig = "1";
        for (int i = 0; i < 100; i++) {
            reporter.reportEvent(activity, "pos", "", "slot", 1, "");
            // Waits for an empty task on reportExecutor, so the upload count is read only after
            // the executor has run a later task.
            reporter.reportExecutor.submit(() -> { }).get();
            // The first upload is the earlier failure; for i from 0 to 98 the type-1 events only
            // queue, and at i = 99 the hundredth event sends the batch as the second upload.
            assertEquals(i < 99 ? 1 : 2, Gs.UPLOADS.size());
        }
        // The batch's JSON holds all 100 events in the array under "", and the pending queue is
        // empty after it is sent.
        assertEquals(100, new org.json.JSONObject(Gs.UPLOADS.get(1)).getJSONArray("").length());
        assertTrue(reporter.pendingEvents.isEmpty());
    }

    @Test
    public void closingTheNativeInterstitialTakesItsLayerDownAndDestroysIt() {
        CacheKey source = new CacheKey(3, "pos-native-inter");
        loadNative(request(4, new InterstitialAdController(reporter, activity, source.placementId, callback, 100, 0), source), source);
        idle();
        FrameLayout layer = reporter.floatLayout;
        // The native interstitial sits on a FrameLayout that is added to the activity's content,
        // not to a given container.
        assertSame(activity.findViewById(android.R.id.content), layer.getParent());
        NativeAdView view = (NativeAdView) layer.getChildAt(0);

        // The ShapeView close comes before the click, so the late click brings no 4: only shown
        // and closed are answered.
        childOf(view, ShapeView.class).performClick();
        view.getClickableViews().get(1).performClick();
        idle();
        assertEquals(Arrays.asList(1, 2), codes);
        assertNull(reporter.floatLayout);
        assertNull(layer.getParent());
    }

    @Test
    public void closingTheExpressInterstitialTakesItsLayerDown() {
        // BannerView's express interstitial role (config 8): AdLoader.loadNativeExpress's load of the source
        CacheKey source = new CacheKey(8, "pos-express-inter");
        // Kind 0 is the express load; LoadedResult takes the roles of placement holder, adapter to
        // the dispatcher and owner of the NativeExpressAD.
        ResultDispatcher dispatcher = request(0, new InterstitialAdController(reporter, activity, source.placementId, callback, 100, 1), source);
        LoadedResult result = new LoadedResult();
        result.placementId = source.placementId;
        result.callback = new AdListenerAdapter(dispatcher, source);
        result.nativeAd = new NativeExpressAD(activity, source.placementId, result);
        result.nativeAd.loadAD(source.priority);
        idle();
        FrameLayout layer = reporter.floatLayout;
        NativeExpressADView view = (NativeExpressADView) layer.getChildAt(0);
        view.performClick();
        // A click on the express view answers 4, and its Button child closes it, which removes the
        // layer and clears floatLayout.
        childOf(view, Button.class).performClick();
        idle();
        assertEquals(Arrays.asList(1, 4, 2), codes);
        assertNull(reporter.floatLayout);
        assertNull(layer.getParent());
    }

    @Test
    public void aConfigWithAdsOffTakesTheShownBannerDown() {
        config("", "{\"\":1}", new CacheKey(0, "pos-banner"));
        ScreenUtils.loadExtraBannerAd(activity, container, callback);
        idle();
        // The second config uses the key "gdt-off" and has no sources, so the reporter's source
        // list becomes empty.
        config("gdt-off", "{\"\":0}");
        reporter.loadOtherConfig(activity, "gdt-off", new BannerView(reporter, callback, activity, container));
        idle();
        // The banner first answers shown (1); the ads-off config then answers 3, removes the
        // banner from the container and clears the reporter's bannerView.
        assertEquals(Arrays.asList(1, 3), codes);
        assertEquals(0, container.getChildCount());
        assertNull(reporter.bannerView);
    }
}
