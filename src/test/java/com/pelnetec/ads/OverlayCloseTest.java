package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ads.widget.AdOverlayView;
import com.android.gs.mi.AdCallback;
import com.pelnetec.ist.SplashAdController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlayCloseTest {
    private final List<Integer> results = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            results.add(code);
        }
    };

    /** The overlay as SplashAdController.loadFloatingAd leaves it: current, in a 5 minute window. */
    private AdOverlayView showOverlay(Activity activity) {
        SplashAdController controller = SplashAdController.getInstance();
        AdOverlayView overlay = new AdOverlayView(activity);
        overlay.adInfo = new SplashAdController(controller, activity, "pkg", "id", "tag", callback);
        controller.callback = overlay;
        BannerWindow.current = new BannerWindow(activity, 300000L);
        BannerWindow.current.show(overlay);
        return overlay;
    }

    @Test
    public void closeButtonDismissesTheWindowRemovesTheOverlayAndAnswersClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdOverlayView overlay = showOverlay(activity);
        BannerWindow window = BannerWindow.current;
        assertTrue(window.isShowing());

        new ClickListener2(overlay, 0).onClick(overlay);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(window.isShowing());
        assertNull(BannerWindow.current);
        assertNull(overlay.getParent());
        assertEquals(Arrays.asList(2), results);
    }

    @Test
    public void windowClosesItselfWhenItsTimeIsUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showOverlay(activity);
        BannerWindow window = BannerWindow.current;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299000L));
        assertTrue(window.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000L));

        assertFalse(window.isShowing());
        assertNull(BannerWindow.current);
    }
}
