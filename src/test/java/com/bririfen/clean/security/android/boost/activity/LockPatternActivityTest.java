/*
 * Runs the create-pattern flow of LockPatternActivity without drawing on its view. The auto-save
 * setting is switched on, AsyncTasks run inline, and the same four-cell pattern is fed twice
 * through statusHandler, with a continueButton click after each. The activity must end with
 * RESULT_OK, and the stored pattern must equal LockPatternUtils.patternToSha1 of the cells.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bririfen.clean.security.android.boost.R;

import haibison.android.lockpattern.utils.AlpSettings;
import haibison.android.lockpattern.widget.LockPatternUtils;
import haibison.android.lockpattern.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

/** Creating a pattern: draw it, continue, redraw it and confirm; the pattern is then stored. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternActivityTest {

    @Test
    public void createStoresTheConfirmedPattern() {
        Context context = RuntimeEnvironment.getApplication();
        // Switches on the auto-save setting named by that string resource, in the preferences that
        // AlpSettings.a returns.
        AlpSettings.a(context).edit()
                .putBoolean(context.getString(R.string.alp_42447968_pkey_sys_auto_save_pattern), true).commit();
        // AsyncTasks then run on the calling thread, so their work is done when execute returns.
        // Results they post to the main looper still need idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each cell is given as (row, column): three steps along the diagonal, then one back to
        // (2, 1).
        List<LockPatternView.Cell> pattern = Arrays.asList(new LockPatternView.Cell(0, 0),
                new LockPatternView.Cell(1, 1), new LockPatternView.Cell(2, 2), new LockPatternView.Cell(2, 1));
        LockPatternActivity activity = Robolectric.buildActivity(LockPatternActivity.class,
                new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, context, LockPatternActivity.class))
                .setup().get();

        // The handler is called directly in place of touch input, and idle then runs what it
        // posted.
        activity.statusHandler.onPatternDetected(pattern);
        shadowOf(Looper.getMainLooper()).idle();
        activity.continueButton.performClick();
        activity.statusHandler.onPatternDetected(pattern);
        shadowOf(Looper.getMainLooper()).idle();
        // The second click confirms the redrawn pattern, which ends the flow.
        activity.continueButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(LockPatternUtils.patternToSha1(pattern).toCharArray(),
                AlpSettings.Security.getPattern(context));
    }
}
