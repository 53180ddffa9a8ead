/*
 * Drives the junk cleaner, large-files and CPU cooler screens end to end under Robolectric. Each
 * test first seeds the real file system, a content provider or preferences, then builds the
 * activity. It then calls drive to step the main looper and redraw the window until a condition
 * holds. Results are judged by the files left on disk, the rows shown, the latest toast, and the
 * intent that opens BoostFinishActivity with a PAGE_FROM tag. Static state that outlives an
 * activity, such as TemperatureReader.currentTemp, is reset after use.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.TemperatureReader;
import com.bririfen.clean.security.android.boost.service.CleanerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Junk clean, large files and CPU cooler, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class CleanScreensTest {

    /** Stands in for the system media store: one row per file at the top of external storage. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are the media-store names the screen reads. date_modified is in seconds,
            // so lastModified in milliseconds is divided by 1000; for example 5500 ms becomes 5.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_size", "date_modified", "_display_name", "title"});
            // listFiles returns null when the directory is missing or cannot be read, so the loop
            // then walks an empty array and the cursor has no rows.
            File[] files = Environment.getExternalStorageDirectory().listFiles();
            for (File file : files == null ? new File[0] : files) {
                // Only plain files at the top level become rows; folders such as DCIM are skipped,
                // and nothing below them is listed.
                if (file.isFile()) {
                    cursor.addRow(new Object[]{file.getPath(), file.length(), file.lastModified() / 1000L, file.getName(), file.getName()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The media store listing one big file on a read-only file system, which no one can delete. */
    public static class ReadOnlyFileStore extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_size", "date_modified", "_display_name", "title"});
            // The size is 20 × 1024 × 1024 = 20971520 bytes, the same as movie.mp4 in the other
            // large-files test, so the screen lists this row just as it lists that file.
            cursor.addRow(new Object[]{"/proc/version", 20L * 1024 * 1024, 0L, "version", "version"});
            return cursor;
        }
    }

    /** Runs the main looper in 100 ms steps (drawing the window, which drives view animations) until done. */
    private static void drive(Activity activity, Callable<Boolean> done) throws Exception {
        // A 30-second deadline stops a condition that never holds from hanging the run. drive then
        // returns without an error, and the assertions after it report the failure.
        long end = System.currentTimeMillis() + 30000L;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View decor = activity.getWindow().getDecorView();
            // Before the first layout the decor view has zero size, and Bitmap.createBitmap throws
            // on a zero width or height, so drawing waits until the view is laid out.
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            // The short real sleep lets work on other threads move forward between looper steps,
            // since idleFor only advances the main looper's clock.
            Thread.sleep(5L);
        }
    }

    /**
     * Every finished flow hands over to BoostFinishActivity, and PAGE_FROM names the screen that
     * led there.
     */
    private static void assertResultPage(Intent intent, String from) {
        assertEquals(BoostFinishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(from, intent.getStringExtra("PAGE_FROM"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void cleanListsScannedJunkThenCleansItAndShowsResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 1500-byte file in DCIM/.thumbnails is the junk the scan is expected to show as gallery
        // thumbnails in row 1.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        dir.mkdirs();
        File thumbnail = new File(dir, "1.jpg");
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            out.write(new byte[1500]);
        }
        Intent bind = new Intent(context, CleanerService.class);
        // Robolectric does not create a service when bindService is called, so the service is
        // built here and its binder registered for this intent. The activity's own bindService
        // then receives that binder.
        IBinder binder = Robolectric.buildService(CleanerService.class, bind).create().get().onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);

        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv);
        // Three child views mean the scan has finished and the list has laid out its rows.
        drive(activity, () -> list.getChildCount() == 3);

        assertEquals(3, list.getAdapter().getCount());
        // getView builds the row fresh from the adapter rather than reading a child that may have
        // been recycled.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(activity.getString(R.string.gallery_thumbnails), ((android.widget.TextView) row.findViewById(R.id.clean_files_title)).getText().toString());
        // The summary is the total size found, so the single 1500-byte file gives
        // formatSize(1500L).
        assertEquals(AppUtils.formatSize(1500L), ((android.widget.TextView) row.findViewById(R.id.clean_files_summary)).getText().toString());

        activity.findViewById(R.id.clean_bottom_btn_layout).performClick();
        // The activity can finish before the file is gone, so both conditions are awaited before
        // the deletion is checked.
        drive(activity, () -> activity.isFinishing() && !thumbnail.exists());

        assertFalse(thumbnail.exists());
        assertResultPage(shadowOf(activity).getNextStartedActivity(), "PAGE_CLEAN");
    }

    @Test
    public void largeFilesFindsABigFileAndDeletesTheSelectedOne() throws Exception {
        // Registers MediaStoreProvider under the authority media, so the screen's media-store
        // queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File big = new File(Environment.getExternalStorageDirectory(), "movie.mp4");
        big.getParentFile().mkdirs();
        // setLength gives the file a 20 MiB length without writing its bytes.
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(20L * 1024 * 1024);
        }

        LargeFilesActivity activity = Robolectric.buildActivity(LargeFilesActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.file_manager_lv);
        // The list turns visible only once loading has ended.
        drive(activity, () -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, activity.files.size());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("movie.mp4", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.delete_btn).performClick();
        // The delete button only opens a confirm dialog; its positive button starts the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The toast appears at the end of the delete run, so it is the signal to stop waiting.
        drive(activity, () -> ShadowToast.getLatestToast() != null);

        assertFalse(big.exists());
        assertTrue(activity.files.isEmpty());
        // deleted_toast is filled with the freed size, 20 MiB here.
        assertEquals(activity.getString(R.string.deleted_toast, AppUtils.formatSize(20L * 1024 * 1024)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void largeFilesKeepsAFileThatCouldNotBeDeleted() throws Exception {
        Robolectric.setupContentProvider(ReadOnlyFileStore.class, "media");
        LargeFilesActivity activity = Robolectric.buildActivity(LargeFilesActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.file_manager_lv);
        drive(activity, () -> list.getVisibility() == View.VISIBLE);

        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        drive(activity, () -> ShadowToast.getLatestToast() != null);

        // The failed deletion leaves the row in files, and the toast reports 0 bytes freed, as
        // formatted by formatSize(0L).
        assertEquals(1, activity.files.size());
        assertEquals(activity.getString(R.string.deleted_toast, AppUtils.formatSize(0L)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cpuCoolerShowsTheSensorReadingCoolsItAndFinishesOnTheResultPage() throws Exception {
        // a later visit: the sensor file found before is read again
        File sensor = File.createTempFile("cpu_temp", null);
        // The file holds 47000, which the screen shows as 47℃, as checked below.
        try (FileOutputStream out = new FileOutputStream(sensor)) {
            out.write("47000\n".getBytes("UTF-8"));
        }
        // Stores the temp file's path under cpu_temp_file_path before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cpu_temp_file_path", sensor.getPath()).commit();
        try {
            CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
            // The ℃ suffix marks that the first reading has been written to the view.
            drive(activity, () -> activity.temperatureText.getText().toString().endsWith("℃"));
            assertEquals("47℃", activity.temperatureText.getText().toString());
            // Cooling runs until the activity finishes. The final value must lie from 42 to 46, a
            // drop of 1 to 5 degrees from 47.
            drive(activity, activity::isFinishing);
            int cooled = Integer.parseInt(activity.temperatureText.getText().toString().replace("℃", ""));
            assertTrue(cooled >= 42 && cooled <= 46);

            assertResultPage(shadowOf(activity).getNextStartedActivity(), "PAGE_COOLER");
            assertTrue(AppUtils.getLastCoolerTime(activity) > 0L);
        } finally {
            // currentTemp is static and outlives the activity, so it is cleared here to keep this
            // reading out of later tests.
            TemperatureReader.currentTemp = 0;
        }
    }
}
