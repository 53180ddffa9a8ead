/*
 * Copies one app's APK on a background thread. The constructor fixes the target file from the
 * backup folder and the sanitized name and version. onPreExecute, onProgressUpdate and
 * onPostExecute run on the main thread and only forward to the listener. doInBackground copies in
 * 64 KB chunks and writes the history row through saveRecord only after a complete, uncancelled
 * copy. A copy error and a cancellation both delete the target file and yield RESULT_FAILED.
 */
package com.bririfen.clean.security.android.boost.appsmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs up one app: copies its APK into the backup folder as "name_version.apk", reports the
 * copied bytes to the listener and records the copy in BackupAppsProvider. A cancelled task
 * removes its partial file and calls no listener method after onItemStarted.
 */
public final class AppMoveTask extends AsyncTask<Void, Long, Integer> {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;

    public interface AppMoveListener {
        void onItemStarted();

        /**
         * bytes is the amount copied since the previous call, not the running total.
         */
        void onProgress(long bytes);

        void onItemFinished(int result, File backupFile);
    }

    private final Context context;
    private final String apkPath;
    private final String appName;
    private final String version;
    private final AppMoveListener listener;
    private final File backupFile;

    public AppMoveTask(Context context, String apkPath, String appName, String version, AppMoveListener listener) {
        this.context = context.getApplicationContext();
        this.apkPath = apkPath;
        this.appName = appName;
        this.version = version;
        this.listener = listener;
        // Example: appName "My App" and version "1.0 beta" give "My_App_1.0_beta.apk". The same
        // name and version always map to the same file, which a later backup overwrites.
        this.backupFile = new File(AppsHelper.getBackupDir(),
                AppsHelper.toSafeFileName(appName) + "_" + AppsHelper.toSafeFileName(version) + ".apk");
    }

    public final void cancel() {
        // Passing true also asks for the worker thread to be interrupted; the copy loop
        // additionally polls isCancelled between chunks.
        cancel(true);
    }

    @Override
    protected final void onPreExecute() {
        listener.onItemStarted();
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates the backup folder when it is absent. If the folder cannot be made, opening
            // the output below throws and the task ends as failed.
            backupFile.getParentFile().mkdirs();
            in = new FileInputStream(apkPath);
            out = new FileOutputStream(backupFile);
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked before writing, so a chunk read after cancellation is neither written
                // nor reported.
                if (isCancelled()) {
                    break;
                }
                out.write(buffer, 0, read);
                // A full buffer publishes 65536 and the last chunk publishes the remainder, so the
                // values the listener receives add up to the file length.
                publishProgress((long) read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file so no truncated APK sits under the name a complete
            // backup would use.
            backupFile.delete();
            return RESULT_FAILED;
        } finally {
            close(in);
            close(out);
        }
        // Reached after the streams are closed, including after a break out of the loop. A
        // cancelled copy is deleted here and gets no history row.
        if (isCancelled()) {
            backupFile.delete();
            return RESULT_FAILED;
        }
        // saveRecord runs on the background thread, so its provider queries and writes stay off
        // the main thread.
        saveRecord();
        return RESULT_SUCCESS;
    }

    @Override
    protected final void onProgressUpdate(Long... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected final void onPostExecute(Integer result) {
        listener.onItemFinished(result, backupFile);
    }

    /**
     * One history row per backup file: a row left by an earlier backup to the same file is
     * replaced. The package name comes from the apps table row of the copied APK.
     */
    private void saveRecord() {
        String packageName = null;
        // Looks the source APK path up in the apps table; with no matching row or a null cursor,
        // the record is saved with a null package name.
        Cursor cursor = context.getContentResolver().query(AppsProvider.contentUri, null,
                "APP_APK_PATH = ?", new String[]{apkPath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
            }
            cursor.close();
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("APP_NAME", appName);
        values.put("PACKAGE_NAME", packageName);
        values.put("APP_VERSION", version);
        // Both the display text and the raw byte count are taken from the finished backup file,
        // not from the source APK.
        values.put("APP_SIZE", Formatter.formatFileSize(context, backupFile.length()));
        values.put("APP_SIZE_VALUE", backupFile.length());
        values.put("APP_APK_PATH", backupFile.getAbsolutePath());
        // The formatted text is for display; APP_LAST_MODI_VALUE keeps the same moment as a number
        // of ms.
        values.put("APP_LAST_MODI", DateFormat.format("yyyy-MM-dd HH:mm", now).toString());
        values.put("APP_LAST_MODI_VALUE", now);
        // The delete must come before the insert; in the other order the new row would match the
        // selection and be removed too.
        context.getContentResolver().delete(BackupAppsProvider.contentUri, "APP_APK_PATH = ?",
                new String[]{backupFile.getAbsolutePath()});
        context.getContentResolver().insert(BackupAppsProvider.contentUri, values);
    }

    /**
     * Accepts null because a stream may never have been opened. Close errors are only logged and
     * never change the task's result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
