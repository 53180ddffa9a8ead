/*
 * Stores the SHA-1 of a four-cell pattern under the system pattern key in AlpSettings and shows
 * LockPatternOverlay for a package. It then feeds two patterns to the overlay's listener. A
 * different pattern must leave the overlay attached, and the stored one must remove it. AsyncTasks
 * run inline and the overlay's handler is bound to the main looper, so idling that looper runs all
 * work that follows a pattern.
 */
package com.bririfen.clean.security.android.boost.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.bririfen.clean.security.android.boost.R;

import haibison.android.lockpattern.utils.AlpSettings;
import haibison.android.lockpattern.widget.LockPatternUtils;
import haibison.android.lockpattern.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

/** The lock overlay stays over the app after a wrong pattern and goes away after the stored one. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternOverlayTest {

    @Test
    public void onlyTheStoredPatternUnlocks() {
        Context context = RuntimeEnvironment.getApplication();
        // Top row from left to right, then down to the middle of the right column.
        List<LockPatternView.Cell> pattern = Arrays.asList(new LockPatternView.Cell(0, 0),
                new LockPatternView.Cell(0, 1), new LockPatternView.Cell(0, 2), new LockPatternView.Cell(1, 2));
        // commit writes synchronously, so the hash is in place before the overlay checks a
        // pattern.
        AlpSettings.a(context).edit()
                .putString(context.getString(R.string.alp_42447968_pkey_sys_pattern),
                        LockPatternUtils.patternToSha1(pattern)).commit();
        // Every AsyncTask now runs on the calling thread, so the pattern check is finished when
        // onPatternDetected returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LockPatternOverlay overlay = new LockPatternOverlay(new ContextThemeWrapper(context, R.style.AppTheme),
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null);
        // Work posted to this handler runs only when the test idles the main looper.
        overlay.handler = new Handler(Looper.getMainLooper());
        overlay.show("com.example.locked");

        // Bottom row plus the centre cell, which does not match the stored pattern.
        overlay.patternListener.onPatternDetected(Arrays.asList(new LockPatternView.Cell(2, 0), new LockPatternView.Cell(2, 1),
                new LockPatternView.Cell(2, 2), new LockPatternView.Cell(1, 1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlay.overlayAttached);

        overlay.patternListener.onPatternDetected(pattern);
        // Runs the posted work that detaches the overlay after the matching pattern.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlay.overlayAttached);
    }
}
