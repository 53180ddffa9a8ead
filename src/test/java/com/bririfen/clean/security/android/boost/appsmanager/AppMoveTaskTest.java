/*
 * Runs one AppMoveTask backup end to end. An app row naming a temporary APK is inserted into
 * AppsProvider, the task runs on the calling thread, and the listener records the result code, the
 * output file and the bytes reported. The checks then cover the copy's name and contents, the
 * progress total and the new row in BackupAppsProvider.
 */
package com.bririfen.clean.security.android.boost.appsmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A backup copies the app's APK into the backup folder and records it in the backup table. */
@RunWith(RobolectricTestRunner.class)
public class AppMoveTaskTest {

    @Test
    public void backupCopiesApkAndRecordsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("base", ".apk");
        byte[] content = "apk bytes".getBytes();
        Files.write(apk.toPath(), content);
        ContentValues row = new ContentValues();
        row.put("PACKAGE_NAME", "com.example.notes");
        row.put("APP_APK_PATH", apk.getPath());
        // The task is given only the path, the label and the version. This row pairs the path with
        // the package name that the backup row is checked for.
        context.getContentResolver().insert(AppsProvider.contentUri, row);

        // One-element arrays let the anonymous listener store values that the test reads
        // afterwards.
        final int[] result = {-1};
        final File[] out = new File[1];
        final long[] copied = {0};
        new AppMoveTask(context, apk.getPath(), "Notes", "1.2", new AppMoveTask.AppMoveListener() {
            public void onItemStarted() {
            }

            public void onProgress(long bytes) {
                copied[0] += bytes;
            }

            public void onItemFinished(int r, File file) {
                result[0] = r;
                out[0] = file;
            }
        }).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppMoveTask.RESULT_SUCCESS, result[0]);
        // The copy is named label_version.apk in the backup folder, so "Notes" and "1.2" give
        // Notes_1.2.apk.
        assertEquals(new File(AppsHelper.getBackupDir(), "Notes_1.2.apk"), out[0]);
        assertArrayEquals(content, Files.readAllBytes(out[0].toPath()));
        // The onProgress amounts must add up to the file's 9 bytes, so no chunk is reported twice
        // or left out.
        assertEquals(content.length, copied[0]);
        try (Cursor c = context.getContentResolver().query(BackupAppsProvider.contentUri, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("com.example.notes", c.getString(c.getColumnIndexOrThrow("PACKAGE_NAME")));
            assertEquals(out[0].getAbsolutePath(), c.getString(c.getColumnIndexOrThrow("APP_APK_PATH")));
        }
    }
}
