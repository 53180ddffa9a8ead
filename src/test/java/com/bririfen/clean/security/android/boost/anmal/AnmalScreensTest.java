/*
 * Exercises several screens in the anmal package with Robolectric: BearSMg's early exit,
 * HorseBtF's ad slot, HorseCC's temperature drop and HorseJC's teardown during its result count.
 * Before each test, AsyncTasks are set to run inline on the calling thread. waitUntil advances the
 * paused main looper so that posted and delayed work runs. The cooler test shares static state
 * with TemperatureReader. The clean test binds CleanerService by hand before it starts the
 * activity.
 */
package com.bririfen.clean.security.android.boost.anmal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.TemperatureReader;
import com.bririfen.clean.security.android.boost.service.CleanerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The second version's ignore list, cooler, clean and result screens. */
@RunWith(RobolectricTestRunner.class)
public class AnmalScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every AsyncTask body runs at once on the calling thread, so background work is done
        // before the code that started it continues.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Polls up to 300 times. Each round sleeps 5 ms of real time and moves the main looper's clock
     * on by 100 ms, so up to 30 s of simulated time passes. The test fails if the condition still
     * does not hold.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void ignoreListOpenedWithoutPageTargetJustCloses() {
        // The intent carries no page target extra, so the activity is expected to finish inside
        // onCreate.
        Activity activity = Robolectric.buildActivity(BearSMg.class).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultPageFromHomeUsesTheHomeAdPosition() {
        Intent intent = new Intent(context, HorseBtF.class).putExtra("PAGE_FROM", "PAGE_HOME");
        HorseBtF activity = Robolectric.buildActivity(HorseBtF.class, intent).create().get();
        // adPosition is read by reflection; a result page opened from PAGE_HOME must use position
        // 1.
        assertEquals(1, (int) ReflectionHelpers.getField(activity, "adPosition"));
    }

    @Test
    public void coolerCoolsDownFromAFreshReading() throws Exception {
        // The file holds 47000, and the cooler reads it through the cpu_temp_file_path preference.
        File sensor = File.createTempFile("cpu_temp", null);
        try (FileOutputStream out = new FileOutputStream(sensor)) {
            out.write("47000\n".getBytes("UTF-8"));
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("cpu_temp_file_path", sensor.getPath()).commit();
        // currentTemp is static and shared between tests. It is zeroed before the run to force a
        // fresh reading, and again afterwards so no value leaks into later tests.
        TemperatureReader.currentTemp = 0;
        try {
            HorseCC activity = Robolectric.buildActivity(HorseCC.class).setup().get();
            TextView text = (TextView) activity.findViewById(R.id.cooler_temperature);
            // The activity finishes itself once cooling ends, so waiting for that makes sure the
            // label shows the final value.
            waitUntil(activity::isFinishing);
            // The label ends in the degree sign. Starting from 47, the final value must fall
            // between 42 and 46, so the cooler lowered it by 1 to 5 degrees.
            int cooled = Integer.parseInt(text.getText().toString().replace("℃", ""));
            assertTrue(cooled >= 42 && cooled <= 46);
        } finally {
            TemperatureReader.currentTemp = 0;
        }
    }

    @Test
    public void cleanLeftDuringTheResultCountDoesNotBuildTheList() throws Exception {
        Intent bind = new Intent(context, CleanerService.class);
        // Robolectric does not start a service on bindService. The binder from a created
        // CleanerService is therefore registered for this intent, so the activity's bind connects
        // to it.
        IBinder binder = Robolectric.buildService(CleanerService.class, bind).create().get().onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
        // These preferences report a finished scan of 4096 bytes, which gives the activity a
        // result to count.
        context.getSharedPreferences("aos", 0).edit().putBoolean("is_scan_complete", true)
                .putLong("scanned_junk_size", 4096L).commit();
        // frames run only as the clock is moved on, so the result count is still running
        ShadowChoreographer.setPaused(true);
        ActivityController<HorseJC> controller = Robolectric.buildActivity(HorseJC.class).setup();
        HorseJC activity = controller.get();
        // The list is expected only after the count ends, so no adapter is set yet.
        assertNull(activity.listView.getAdapter());

        // Tearing the activity down while the count still runs must leave the list unbuilt and
        // must clear the animator reference.
        controller.pause().stop().destroy();
        assertNull(activity.listView.getAdapter());
        assertNull(activity.countdownAnimator);
    }
}
