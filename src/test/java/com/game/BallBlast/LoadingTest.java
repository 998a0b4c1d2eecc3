/*
 * Robolectric test of the Loading singleton over a plain Activity passed to AdsManager.init. It
 * checks that show adds exactly one clickable overlay holding a ProgressBar to the decor view, and
 * that hide removes it once the looper runs. A second show is left alone to check that the overlay
 * removes itself between 4.9 and 5.1 seconds.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelnetec.ads.AdsManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The Loading overlay over the game's activity: shown with its spinner and blocking taps,
// hidden by hide(), and hidden by itself once its timeout has passed.
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    @Test
    public void showsOverTheGameAndGoesByHideOrByItsTimeout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager.init(activity, "about:blank");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();

        Loading.getInstance().show();
        assertEquals(before + 1, decor.getChildCount());
        // The overlay is appended last, so it sits at the old child count.
        FrameLayout overlay = (FrameLayout) decor.getChildAt(before);
        // Being clickable lets the overlay take taps meant for the views under it.
        assertTrue(overlay.isClickable());
        assertTrue(overlay.getChildAt(0) instanceof ProgressBar);
        Loading.getInstance().hide();
        // The looper is run before the check, so a removal that hide posts is counted too.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, decor.getChildCount());

        Loading.getInstance().show();
        // 4.9 s in, the overlay is still there; 200 ms more passes the timeout, which places it
        // between 4.9 and 5.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(before + 1, decor.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(before, decor.getChildCount());
    }
}
