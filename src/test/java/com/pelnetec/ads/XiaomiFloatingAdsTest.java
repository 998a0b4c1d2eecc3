/*
 * Tests the loaders that show an ad in a draggable FloatingWindow, calling them on the shared
 * AdContextHolder. Each test loads, runs the main looper, and reads the window the loader stored
 * on the holder (floatWindow, adPool or popupWindow). It then checks the window's content view and
 * position, and the codes collected in `codes`. Closing goes through the window's ShapeView child
 * or destroyTemplates, and each close is checked against the holder's fields. Only shownCount is
 * reset between tests; each test closes its own window.
 */
package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ads.widget.AdContainerView;
import com.ads.widget.DragFrameLayout;
import com.ads.widget.ShapeView;
import com.android.gs.mi.AdCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Xiaomi ads in draggable windows: the floating icon (type 9), the feed window (type 1)
 * and the template popup (type 91). Their config roles (FloatConfigCallback, ConfigResponseCallback)
 * read hidden source lists, so the loaders they call are called here.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiFloatingAdsTest {
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };
    private final AdContextHolder holder = AdContextHolder.getInstance();

    @After
    public void tearDown() {
        holder.shownCount = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans direct children only and returns the first ShapeView; null when there is none, so the
     * performClick after it throws.
     */
    private static ShapeView closeButton(ViewGroup window) {
        for (int i = 0; i < window.getChildCount(); i++) {
            if (window.getChildAt(i) instanceof ShapeView) {
                return (ShapeView) window.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void floatingIconShowsInItsWindowAnswersClicksAndClosesOnItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 40 and 120 come back as the window's posX and posY below.
        holder.loadTemplateAd(0, 40, 120, activity, new AdCallback2(callback, 8), "icon9", "", "", "");
        idle();
        FloatingWindow window = holder.floatWindow;
        assertTrue(window.isShowing());
        // The window's content is the very view the holder keeps in adView.
        assertSame(holder.adView, window.getContentView());
        assertEquals(40, window.posX);
        assertEquals(120, window.posY);

        DragFrameLayout icon = (DragFrameLayout) window.getContentView();
        icon.performClick();
        // Each click is followed by idle(), so work the click posts runs before the next step.
        idle();
        closeButton(icon).performClick();
        idle();
        assertFalse(window.isShowing());
        // Closing both hides the window and clears the holder's reference to it.
        assertNull(holder.floatWindow);
        assertEquals(Arrays.asList(1, 4, 2), codes);
    }

    @Test
    public void feedWindowShowsWhereTheConfigPlacesItAndClosesOnItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container argument is null; the window is placed from the 40 and 120 passed here.
        holder.loadTypeOneAd(activity, "feed1", "", null, callback, "", 40, 120, -1L, "");
        idle();
        FloatingWindow window = holder.adPool;
        assertTrue(window.isShowing());
        assertSame(holder.listenerA, window.getContentView());
        assertEquals(40, window.posX);
        assertEquals(120, window.posY);

        closeButton((DragFrameLayout) window.getContentView()).performClick();
        idle();
        assertFalse(window.isShowing());
        // Closing drops the holder's feed ad as well as hiding the window.
        assertNull(holder.feedAdA);
        assertEquals(Arrays.asList(1, 2), codes);
    }

    @Test
    public void templatePopupLoadsThroughThePoolIntoItsDraggableWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder.loadFeedInternal(30, 90, 200, activity, new AdCallback2(callback, 8), "popup91", "", "", "");
        // the pool's round: one source, answered before its timeout (AdRuntime.runtime.loadTimeout)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(holder.loadTimeout * 2L));
        FloatingWindow window = holder.popupWindow;
        assertTrue(window.isShowing());
        // The popup's content is an AdContainerView; the label must appear exactly once inside it.
        AdContainerView content = (AdContainerView) window.getContentView();
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, "popup91", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(Arrays.asList(12, 1), codes);
        // No idle() follows, so destroyTemplates hides the window synchronously.
        holder.destroyTemplates();
        assertFalse(window.isShowing());
    }
}
