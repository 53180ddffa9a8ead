/*
 * Checks AppUtils helpers one rule at a time against preferences stored for the application
 * context: the boost cool-down, the junk reminder switch, the one-day overheat window and size
 * formatting. Each test starts from fresh preferences, which is why the first assertions hold with
 * nothing stored.
 */
package com.bririfen.clean.security.android.boost.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fw.basemodules.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules AppUtils keeps: boost cool-down, reminder switches, the overheat slots and the size display. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void boostWaitsTwoMinutesAfterTheLastOne() {
        assertTrue(AppUtils.shouldBoost(context));
        // A boost just now blocks another one, while a boost three minutes ago is past the
        // two-minute wait.
        AppUtils.setLastBoostTime(context, System.currentTimeMillis());
        assertFalse(AppUtils.shouldBoost(context));
        AppUtils.setLastBoostTime(context, System.currentTimeMillis() - 3 * 60 * 1000L);
        assertTrue(AppUtils.shouldBoost(context));
    }

    @Test
    public void junkReminderFollowsItsSettingsSwitch() {
        assertTrue(AppUtils.isJunkReminderEnabled(context));
        // Turning off MEMORY_MESSAGE_SETTING disables only the junk reminder; the memory check
        // stays on.
        Preferences.getInstance(context).putBoolean("MEMORY_MESSAGE_SETTING", false);
        assertFalse(AppUtils.isJunkReminderEnabled(context));
        assertTrue(AppUtils.isMemoryCheckEnabled(context));
    }

    @Test
    public void overheatSlotStaysTakenForOneDay() {
        long now = System.currentTimeMillis();
        // One hour ago is within the one-day period, 25 hours ago is not, and a time of 0 counts
        // as a slot never taken.
        assertTrue(AppUtils.isWithinPeriod(now, now - 60 * 60 * 1000L));
        assertFalse(AppUtils.isWithinPeriod(now, now - 25 * 60 * 60 * 1000L));
        assertFalse(AppUtils.isWithinPeriod(now, 0L));
    }

    @Test
    public void sizeIsSplitIntoNumberAndUnit() {
        // 1536 MB is 1.5 GB. The comma is swapped for a dot so the check also holds in locales
        // that write a decimal comma.
        String[] parts = AppUtils.formatSizeParts(1536L * 1024L * 1024L);
        assertEquals("1.5", parts[0].replace(',', '.'));
        assertEquals("GB", parts[1]);
    }
}
