/*
 * Sends BOOT_COMPLETED limited to this app's package and runs the main looper so the manifest
 * receiver handles it. It then drains the started services until LockService's intent turns up.
 */
package com.bririfen.clean.security.android.boost.receiver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bririfen.clean.security.android.boost.appsmanager.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After boot the app lock monitor is started again. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    @Test
    public void bootStartsTheLockService() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps delivery to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Delivers the broadcast queued on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started;
        // Other services may be started first, so they are skipped. If LockService is never
        // started, getNextStartedService runs out and returns null, and the loop ends the test
        // with a NullPointerException.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!LockService.class.getName().equals(started.getComponent().getClassName()));
    }
}
