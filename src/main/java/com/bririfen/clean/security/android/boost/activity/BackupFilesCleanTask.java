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

  BackupFilesCleanTask(AppsBackupHistoryActivity paramAppsBackupHistoryActivity)
  {
    activity = paramAppsBackupHistoryActivity;
    deleteFiles = true;
    type = 1;
  }
  
  @Override
  public final void run()
  {
    String path;
    // The only constructor sets type 1 and deleteFiles true, so this branch always runs.
    if (type == 1)
    {
      Cursor localCursor = activity.getContentResolver().query(BackupAppsProvider.contentUri, null, null, null, null);
      if ((deleteFiles) && (localCursor != null) && (localCursor.moveToFirst())) {
        do
        {
          // Column 6 holds the backup file path. Null or empty paths and files that no longer
          // exist are skipped.
          path = localCursor.getString(6);
          if (!TextUtils.isEmpty(path))
          {
            File localFile = new File(path);
            if (localFile.exists()) {
              localFile.delete();
            }
          }
        } while (localCursor.moveToNext());
      }
      if (localCursor != null) {
        localCursor.close();
      }
      // All records are removed even when the query returned null or no rows.
      activity.getContentResolver().delete(BackupAppsProvider.contentUri, null, null);
    }
  }
}
