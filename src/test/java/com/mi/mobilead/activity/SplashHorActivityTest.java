/*
 * Robolectric test of SplashHorActivity, built from the intent a plain Activity starts when it
 * comes back from the background in landscape. After onCreate has finished the activity, the test
 * sets the layout, arms the activity's timeout, and loads a splash through a SplashListenerProxy
 * wrapping a SplashAdListener. The first looper task adds the ad to the container; running the
 * rest marks the listener shown, empties the container and cancels the timeout.
 */
package com.mi.mobilead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.mi.mobilead.R;
import com.pelnetec.ads.AdLayerReset;
import com.pelnetec.ads.SplashAdListener;
import com.pelnetec.ads.SplashListenerProxy;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The landscape splash. Its placement id is a hidden string (""), so onCreate ends the splash
 * at once; the splash load it would make next, with its listener chain, is made here.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashHorActivityTest {

    @Test
    public void splashEndsAtOnceOnItsHiddenPlacementAndItsAdEndsItWhenDismissed() {
        // Reset first, because ad state left from earlier tests would change what the return
        // starts.
        AdLayerReset.reset();
        // the splash a landscape game starts when it comes back from the background
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // Landscape is set before the return, so the horizontal splash is the one started.
        RuntimeEnvironment.setQualifiers("+land");
        game.pause().stop().restart().resume();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        // Only create is run; onCreate has already finished the activity without loading an ad.
        SplashHorActivity activity = Robolectric.buildActivity(SplashHorActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.splashAd);

        activity.setContentView(R.layout.activity_splash_h);
        ViewGroup container = activity.findViewById(R.id.splash_container);
        // The timeout is armed so the test can show that the splash's end removes it.
        activity.handler.postDelayed(activity.timeoutTask, 15000L);
        MMAdConfig config = new MMAdConfig();
        config.setSplashActivity(activity);
        config.setSplashContainer(container);
        SplashAdListener listener = new SplashAdListener(activity);
        new MMAdSplash(activity, "land").load(config, new SplashListenerProxy(listener));
        // A single task adds the ad's view to the container.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, container.getChildCount());

        // Running the remaining tasks dismisses the ad, which ends the splash through the
        // listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.shown);
        assertEquals(0, container.getChildCount());
        assertFalse(activity.handler.hasCallbacks(activity.timeoutTask));
    }
}
