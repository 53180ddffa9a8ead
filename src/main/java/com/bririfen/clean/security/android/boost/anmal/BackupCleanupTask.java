/*
 * Wipes the app-backup history in one pass. It queries every row of BackupAppsProvider.contentUri,
 * deletes each file whose path is in column 6 and still exists, closes the cursor, then deletes
 * all provider rows with no selection. The constructor fixes action to ACTION_INIT and deleteFiles
 * to true, so run() always takes the cleanup branch.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.database.Cursor;
import android.text.TextUtils;

import com.bririfen.clean.security.android.boost.activity.AppsBackupHistoryActivity;
import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;

import java.io.File;

/**
 * Deletes the backup files listed by the backup provider and then clears its records.
 */
final class BackupCleanupTask implements Runnable {

    final AppsBackupHistoryActivity context;
    final boolean deleteFiles;
    final int action;

    BackupCleanupTask(AppsBackupHistoryActivity context) {
        this.context = context;
        this.action = ACTION_INIT;
        this.deleteFiles = true;
    }

    static final int ACTION_INIT = 1;

    @Override
    public void run() {
        if (action == ACTION_INIT) {
            Cursor cursor = context.getContentResolver().query(BackupAppsProvider.contentUri, null, null, null, null);
            // moveToFirst returns false on an empty result, so an empty history skips the file
            // loop but still reaches the provider delete below.
            if (deleteFiles && cursor != null && cursor.moveToFirst()) {
                do {
                    // column 6 holds the backup file path
                    String backupFilePath = cursor.getString(6);
                    // Null or empty paths are skipped, and the boolean from file.delete() is not
                    // checked, so a record is cleared even if its file stays.
                    if (!TextUtils.isEmpty(backupFilePath)) {
                        File file = new File(backupFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
            // Runs even when the query returned null, so the records are cleared whatever the file
            // pass did.
            context.getContentResolver().delete(BackupAppsProvider.contentUri, null, null);
        }

    }
}
