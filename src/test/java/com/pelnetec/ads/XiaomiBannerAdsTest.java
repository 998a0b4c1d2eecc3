/*
 * Exercises the banner loaders of the AdContextHolder singleton directly, with no config in
 * between. Each test records every code the AdCallback receives in `codes`, runs the tasks the
 * loaders post to the main looper, and then checks where the ad's frame sits and what it shows.
 * The singleton keeps its fields between tests, so tearDown resets the counters the loaders read.
 */
package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.widget.BlankFrameLayout;
import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.pelnetec.ist.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Xiaomi banner and template banners, as the config role of showInterstitialAd
 * (BannerView) loads them for type 8. Its keys and source list are hidden strings (all ""), so the
 * entry answers 3 and the loaders are called here.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiBannerAdsTest {
    /**
     * Codes in arrival order; each assertion compares the whole list, so an extra, missing or
     * reordered code fails it.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };
    /**
     * One instance serves every test in the run, so a field set here is still set in the next test
     * unless it is reset.
     */
    private final AdContextHolder holder = AdContextHolder.getInstance();

    @After
    public void tearDown() {
        holder.loadLimit = 0;
        holder.shownCount = 0;
    }

    private static void idle() {
        // Runs only the main-looper tasks already due; the loaders post their work, so nothing is
        // on screen before this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(ViewGroup group, String text) {
        ArrayList<View> found = new ArrayList<>();
        group.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns null unless exactly one view matches, so a missing or duplicated label makes the
        // caller's isShown() throw and fail the test.
        return found.size() == 1 ? found.get(0) : null;
    }

    @Test
    public void bannerGoesToTheBottomOfItsHostInBlankFrames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = activity.findViewById(android.R.id.content);
        // commit() writes synchronously, so the config read inside showInterstitialAd already sees
        // this text.
        activity.getSharedPreferences(Gs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(holder.placementInterstitial, "{\"\":-1}").commit();
        ScreenUtils.showInterstitialAd(activity, host, callback);
        idle();
        assertEquals(Arrays.asList(3), codes);

        // Clears the entry's code, so the assertion below covers only the banner loader's codes.
        codes.clear();
        holder.loadBannerAd(0, -1L, activity, host, callback, "banner8", "", "", "");
        idle();

        View frame = holder.viewB;
        assertTrue(frame instanceof BlankFrameLayout);
        assertSame(host, frame.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        assertTrue(find((ViewGroup) frame, "banner8").isShown());
        assertEquals(Arrays.asList(1), codes);
    }

    @Test
    public void templateBannersFillTheTopFrameFirstThenTheBottomOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout top = new FrameLayout(activity);
        FrameLayout bottom = new FrameLayout(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; both frames go into the activity's content
        // view.
        activity.addContentView(top, new ViewGroup.LayoutParams(-1, -2));
        activity.addContentView(bottom, new ViewGroup.LayoutParams(-1, -2));
        CacheKey source = new CacheKey(8, "tpl8");
        // Both loads share one CacheKey source; only the index, 0 here and 1 below, differs, and
        // the assertions tie 0 to top and 1 to bottom.
        holder.loadBannerTemplate(activity, top, bottom, 0, "tpl8a", "", callback, "", source, -1L, "");
        holder.loadBannerTemplate(activity, top, bottom, 1, "tpl8b", "", callback, "", source, -1L, "");
        idle();

        assertTrue(find(top, "tpl8a").isShown());
        assertTrue(find(bottom, "tpl8b").isShown());
        assertEquals(2, holder.templateAds.size());
        // Both 12s arrive before either 1, since both loads are queued before the looper runs.
        assertEquals(Arrays.asList(12, 12, 1, 1), codes);

        // Leaves templateAds empty for the next test on the shared singleton.
        holder.destroyBannerAds(8);
        assertEquals(0, holder.templateAds.size());
    }
}
