package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.gs.mi.AdCallback;
import com.android.mi.MiAdManager;
import com.android.support.sdk.Gs;
import com.game.BallBlast.GameActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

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

/** The Xiaomi ads' rules: the pool's weight order and expiry, the load limit, the skip rules, the load timeout. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiRulesTest {
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };
    private final AdContextHolder holder = AdContextHolder.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void reset() {
        AdLayerReset.reset(); // the limits, the rules and what the game's start applied
        holder.clearPreviousAd();
        TaskPools.pool.ads.clear();
        TaskPools.pool.rewardAdsByKey.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MMRewardVideoAd weighted(String placement, String weight) {
        return new MMRewardVideoAd(activity, placement, new MMAdConfig()) {
            @Override
            public String getWeight() {
                return weight;
            }
        };
    }

    @Test
    public void poolServesTheHighestWeightFirstAndAnExpiredAdAnswers3() {
        MMRewardVideoAd expired = weighted("high", "90");
        expired.destroy();
        TaskPools.pool.rewardAdsByKey.put("low", new ArrayList<>(Arrays.asList(weighted("low", "10"))));
        TaskPools.pool.rewardAdsByKey.put("high", new ArrayList<>(Arrays.asList(expired)));

        // a config's source list names nothing (hidden separator): the round may serve any cached placement
        holder.loadRewardVideo(0, -1L, activity, callback, "reward", "sources", "", "", false);
        idle();
        assertEquals(Arrays.asList(3), codes);

        holder.loadRewardVideo(0, -1L, activity, callback, "reward", "sources", "", "", false);
        idle();
        assertEquals(Arrays.asList(3, 1, 5, 6, 2), codes);
        assertTrue(TaskPools.pool.rewardAdsByKey.isEmpty());
    }

    @Test
    public void configLimitOfShownAdsStopsTheNextLoad() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // the config role reads its switch and its limit under one hidden key: 2 for both
        game.getSharedPreferences(Gs.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(holder.placementInterstitial, "{\"\":2}").commit();
        MiAdManager.getInstance().showInsert();
        idle();
        assertEquals(2, holder.loadLimit);

        holder.loadBannerAd(0, -1L, game, null, callback, "limit1", "", "", "");
        holder.loadBannerAd(0, -1L, game, null, callback, "limit2", "", "", "");
        idle();
        Object second = holder.bannerAd;
        holder.loadBannerAd(0, -1L, game, null, callback, "limit3", "", "", "");
        idle();
        assertEquals(Arrays.asList(1, 1, 3), codes);
        assertSame(second, holder.bannerAd);
    }

    @Test
    public void skipRulesKeepANewIconOffTheScreenAndItsAdInThePool() {
        holder.loadTemplateAd(0, 40, 120, activity, new AdCallback2(callback, 8), "iconA", "", "", "");
        idle();
        FloatingWindow first = holder.floatWindow;

        // type 9's skip rules on, its minimum weight 100 (listed without a value); the hidden
        // separators leave one-character entries, so "9" is how a rule list names type 9
        holder.skipConfig = "9";
        holder.minWeightConfig = "9";
        holder.loadTemplateAd(0, 40, 120, activity, new AdCallback2(callback, 8), "iconB", "", "", "");
        idle();
        assertSame(first, holder.floatWindow);
        assertTrue(first.isShowing());
        assertEquals(1, TaskPools.pool.ads.get("iconB").size());
        assertEquals(Arrays.asList(1), codes);
    }

    @Test
    public void feedRoundThatTimesOutServesWhatThePoolHolds() {
        // the stand-in answers every load at once, so the round is set up as AdManager2.loadFeed sets
        // up one whose source has not answered yet
        TaskPools.pool.ads.put("late1", new ArrayList<>(Arrays.asList(new MMFeedAd(activity, "late1", new MMAdConfig()))));
        FeedAdLoader round = new FeedAdLoader(TaskPools.pool);
        round.listener = new ActivityAdController(holder, "late1", callback, activity, "", 0, 40, 120);
        round.adType = 1;
        round.configs.add(new CacheKey(1, "late1"));
        round.total = 1;
        round.handler.postDelayed(round.timeoutTask, holder.loadTimeout);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holder.loadTimeout - 1));
        assertTrue(codes.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(round.stopped);
        assertTrue(holder.adPool.isShowing());
        assertEquals(Arrays.asList(1), codes);
    }
}
