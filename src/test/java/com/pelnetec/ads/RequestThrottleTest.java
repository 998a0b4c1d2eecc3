package com.pelnetec.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RequestThrottleTest {
    @Test
    public void blocksARepeatWithinTheIntervalPerKeyAndAllowsItAfter() {
        assertTrue(RequestThrottle.allowRequest("reward", 1000L));
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        assertFalse(RequestThrottle.allowRequest("reward", 1000L));
        assertTrue(RequestThrottle.allowRequest("banner", 1000L));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(RequestThrottle.allowRequest("reward", 1000L));
    }
}
