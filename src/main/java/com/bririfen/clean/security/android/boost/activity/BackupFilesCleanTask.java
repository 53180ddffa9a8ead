/*
 * Runnable for clearing backup history whose one constructor fixes type 1 and deleteFiles true, so
 * every run takes the file-deleting branch. Files are deleted first because their paths are read
 * from the rows that are deleted last.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.database.Cursor;
import android.text.TextUtils;

import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;

import java.io.File;

/**
 * Deletes the backup files recorded by the provider, then removes all of its records.
 */
final class BackupFilesCleanTask
  implements Runnable
{
  final AppsBackupHistoryActivity activity;
  final int type;
  final boolean deleteFiles;

  BackupFilesCleanTask(AppsBackupHistoryActivity activity)
  {
    this.activity = activity;
    deleteFiles = true;
    type = 1;
  }
  
  @Override
  public final void run()
  {
    String path;
    if (type == 1)
    {
      Cursor cursor = activity.getContentResolver().query(BackupAppsProvider.contentUri, null, null, null, null);
      // An empty or null cursor skips the loop, yet the rows are still deleted below.
      if ((deleteFiles) && (cursor != null) && (cursor.moveToFirst())) {
        do
        {
          // Column 6 is read as the file path; null or empty values are skipped.
          path = cursor.getString(6);
          if (!TextUtils.isEmpty(path))
          {
            File file = new File(path);
            if (file.exists()) {
              file.delete();
            }
          }
        } while (cursor.moveToNext());
      }
      if (cursor != null) {
        cursor.close();
      }
      activity.getContentResolver().delete(BackupAppsProvider.contentUri, null, null);
    }
  }
}
