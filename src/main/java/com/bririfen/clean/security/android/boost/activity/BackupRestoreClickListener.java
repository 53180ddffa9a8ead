/*
 * Confirm handler for restoring one backup through the adapter's activity, followed by dismissing
 * the confirm dialog.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.view.ConfirmDialog;

final class BackupRestoreClickListener
  implements View.OnClickListener
{
  final AppsBackupHistoryActivity.BackupHistoryAdapter holder;
  final String path;
  final String name;
  final String appPackage;
  final ConfirmDialog dialog;

  BackupRestoreClickListener(AppsBackupHistoryActivity.BackupHistoryAdapter adapter, String path, String name, String appPackage, ConfirmDialog dialog)
  {
    holder = adapter;
    this.path = path;
    this.name = name;
    this.appPackage = appPackage;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The values were captured when the listener was built, so later row changes do not affect
    // what is restored.
    holder.activity.restoreBackup(path, name, appPackage);
    dialog.dismiss();
  }
}
