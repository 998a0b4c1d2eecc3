package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.support.sdk.Gs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The ad config through Gs, AdResponseHandler, ActionRunnable and the ExpiringCache; ad
 * events sent at once or in batches through CacheWriteTask; the show counts per slot.
 * The code hides its JSON keys and separators (they are all ""), so the texts below use "".
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigReportingTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Gs.UPLOADS.clear();
        AdRuntime.runtime.rateConfig = "";
    }

    @After
    public void tearDown() {
        AdRuntime.runtime.rateConfig = "";
        AdManagerCore.instance = null; // its pendingStats and the configs it cached
        SharedState.instance = null;
        SharedState.cache.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configIsAnsweredFromTheCacheWithinItsLifetimeAndFromGsAfter() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences(Gs.PREFS_NAME, Context.MODE_PRIVATE);
        // "": 1 asks for the config to be cached (with its max time, below the 30 s floor: 120 s)
        prefs.edit().putString("j12", "{\"\":1,\"src\":\"first\"}").commit();
        List<String> answers = new ArrayList<>();
        AdManagerCore core = AdManagerCore.getInstance();

        core.fetchConfig(context, "j12", answers::add);
        idle();
        assertEquals("{\"\":1,\"src\":\"first\"}", answers.get(0));

        prefs.edit().putString("j12", "{\"src\":\"second\"}").commit();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        core.fetchConfig(context, "j12", answers::add);
        idle();
        assertEquals("first", new JSONObject(answers.get(1)).optString("src"));
        assertEquals(5000L, new JSONObject(answers.get(1)).optLong(""));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(120));
        core.fetchConfig(context, "j12", answers::add);
        idle();
        assertEquals("{\"src\":\"second\"}", answers.get(2));
    }

    @Test
    public void sourcesAreServedInTurnAndARemovedTypeIsNoLongerServed() {
        // parseConfig splits its list by a hidden separator (""), so no written list yields
        // sources here; the list it would set is set directly.
        AdSourceManager sources = new AdSourceManager();
        ArrayList<CacheKey> list = new ArrayList<>();
        list.add(new CacheKey(2, "full"));
        list.add(new CacheKey(4, "reward"));
        sources.setItems(list);
        assertEquals("full", sources.nextItem().placementId);
        assertEquals("reward", sources.nextItem().placementId);
        assertEquals("full", sources.nextItem().placementId);

        sources.removeTypes(2);
        assertEquals("reward", sources.nextItem().placementId);
        assertEquals("reward", sources.nextItem().placementId);
        assertEquals(1, sources.getAllItems().size());
    }

    @Test
    public void eventIsSentAtOnceWithoutRatesAndInOneBatchWhenItsBatchFills() throws Exception {
        AdManagerCore core = AdManagerCore.getInstance();
        core.reportEvent(context, "pos", "ad", "type", 1, "");
        assertEquals(1, Gs.UPLOADS.size());

        // type 1 listed without a size: batches of 100
        AdRuntime.runtime.rateConfig = "1";
        for (int i = 0; i < 99; i++) {
            core.reportEvent(context, "pos", "ad", "type", 1, "");
        }
        core.reportExecutor.submit(() -> { }).get();
        assertEquals(1, Gs.UPLOADS.size());

        core.reportEvent(context, "pos", "ad", "type", 1, "");
        core.reportExecutor.submit(() -> { }).get();
        assertEquals(2, Gs.UPLOADS.size());
        assertEquals(100, new JSONObject(Gs.UPLOADS.get(1)).getJSONArray("").length());
        assertTrue(core.pendingStats.isEmpty());
    }

    @Test
    public void showsAreCountedPerSlotAcrossANewCounterInstance() {
        AdReporter reporter = AdReporter.getInstance();
        reporter.reportEvent(context, "key", "placement", "j12slot", 4, "");
        SharedState.instance = null;
        reporter.reportEvent(context, "key", "placement", "j12slot", 4, "");
        assertEquals(2, SharedState.cache.get("j12slot"));
        assertEquals(2, Gs.UPLOADS.size());
    }
}
