package com.bririfen.clean.security.android.boost.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The radar and snowflake views run on their pulled-out helpers: the runnables tick until stopped. */
@RunWith(RobolectricTestRunner.class)
public class MovedViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void radarTurnsWhileScanningAndResetsOnStop() {
        RadarScanView radar = new RadarScanView(activity);
        radar.startScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(radar.angle >= 8 * 5);
        radar.stopScan();
        assertTrue(radar.stopped);
        assertEquals(0, radar.angle);
    }

    @Test
    public void snowflakesAreAddedUntilStopped() {
        SnowFlakeViewGroup group = new SnowFlakeViewGroup(activity);
        int children = group.getChildCount();
        group.handler.post(group.addFlakeRunnable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, group.tickCount);
        assertEquals(children + 3, group.getChildCount());
        group.stopped = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, group.tickCount);
    }
}
