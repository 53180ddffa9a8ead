/*
 * Checks both paths through the start screen, which shares the aos preferences file with this
 * test. Without SP_FIRST_TIME_INSTALL_LAUNCHER the bottom button opens MainActivity and sets that
 * flag, but only while the terms checkbox is ticked. With the flag already set, MainActivity opens
 * by itself on a timer.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.bririfen.clean.security.android.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start page records the terms consent and opens home; later launches show a splash that opens home by itself. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Robolectric gives each test a fresh application, so values written here do not carry over to
     * the next test.
     */
    private final SharedPreferences aos = RuntimeEnvironment.getApplication().getSharedPreferences("aos", 0);

    @Test
    public void startNeedsTheTermsAndOpensHome() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The checkbox starts ticked, since MainActivityTest opens home without touching it. This
        // click unticks it, so the button then starts nothing.
        activity.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.bottom_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Ticking it again lets the same button open home and record the consent.
        activity.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.bottom_layout).performClick();
        assertTrue(aos.getBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensHomeAfterTheSplash() {
        aos.edit().putBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", true).commit();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Three seconds of looper time let the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
