package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.android.gs.mi.AdCallback;
import com.android.mi.Constans;
import com.android.support.sdk.Gs;
import com.game.BallBlast.GameActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Xiaomi full-screen and reward videos. The config roles of the entry points read their
 * keys and source lists through hidden strings (all ""), so no config names a source: preloadVideoAd
 * loads nothing. The tests then call the loader the config role (ConfigResponseCallback) calls for
 * types 5 and 4.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiFullScreenAdsTest {
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };
    private final AdContextHolder holder = AdContextHolder.getInstance();

    @Before
    @After
    public void resetConfig() {
        AdLayerReset.reset(); // what the game's start applied
        holder.destroyInterstitial();
        holder.destroyFullScreenAd();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void config(Context context, String key, String text) {
        context.getSharedPreferences(Gs.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, text).commit();
    }

    // Runs the main looper's tasks one at a time until the ad's view is over the content.
    private static View showing(Activity activity, String placement) {
        for (int i = 0; i < 5 && shown(activity, placement) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return shown(activity, placement);
    }

    private static View shown(Activity activity, String placement) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, placement, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void fullScreenVideoShowsOverTheContentAndAnswersShownCompleteClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder.loadTypeFiveAd(0, -1L, activity, callback, "full5", "", "", "", false);
        assertTrue(showing(activity, "full5").isShown());
        assertNotNull(holder.fullScreenAd);
        assertNull(holder.interstitialAd);
        idle();
        assertNull(shown(activity, "full5"));
        assertNull(holder.fullScreenAd);
        assertEquals(Arrays.asList(1, 5, 2), codes);
    }

    @Test
    public void rewardVideoPaysItsRewardBeforeItCloses() {
        config(RuntimeEnvironment.getApplication(), Constans.DEFAULT_RewardVideo_POSITION_ID, "{\"\":2}");
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // MiAdManager.init preloaded through preloadVideoAd: the source list it hands the pool names nothing
        assertTrue(TaskPools.pool.rewardAdsByKey.isEmpty());

        holder.loadTypeFourAd(0, -1L, activity, callback, "reward4", "", "", "", false);
        assertTrue(showing(activity, "reward4").isShown());
        idle();
        assertNull(shown(activity, "reward4"));
        assertNull(holder.rewardAd);
        assertEquals(Arrays.asList(1, 5, 6, 2), codes);
    }
}
