/*
 * Seeds AppsProvider with one locked package and one unlocked package. It then starts LockService
 * with a usage event that makes one of them the foreground app. Once the main looper is drained,
 * the service's overlay field shows its decision: null for the unlocked app, or attached and
 * naming the package for the locked one.
 */
package com.bririfen.clean.security.android.boost.appsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.bririfen.clean.security.android.boost.model.AppsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The lock monitor covers a locked foreground app with the pattern overlay, and no other app. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        addApp("com.example.locked", 1);
        addApp("com.example.open", 0);
    }

    private void addApp(String packageName, int locked) {
        ContentValues row = new ContentValues();
        row.put("PACKAGE_NAME", packageName);
        // 1 marks the package as locked and 0 as open.
        row.put("APP_IS_LOCKED", locked);
        context.getContentResolver().insert(AppsProvider.contentUri, row);
    }

    private LockService startWithForegroundApp(String packageName) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The event is stamped one second in the past, so a usage query that ends now includes it.
        shadowOf(usm).addEvent(packageName, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        LockService service = Robolectric.buildService(LockService.class).create().get();
        // Runs the work the service posted to the main looper during onCreate before the overlay
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void unlockedForegroundAppGetsNoOverlay() {
        // overlay stays null when the foreground app is not locked.
        assertNull(startWithForegroundApp("com.example.open").overlay);
    }

    @Test
    public void lockedForegroundAppGetsTheOverlay() {
        LockService service = startWithForegroundApp("com.example.locked");
        assertTrue(service.overlay.overlayAttached);
        assertEquals("com.example.locked", service.overlay.packageName);
    }
}
