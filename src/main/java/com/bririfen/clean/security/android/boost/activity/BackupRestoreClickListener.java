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

  BackupRestoreClickListener(AppsBackupHistoryActivity.BackupHistoryAdapter paramBackupHistoryAdapter, String paramString1, String paramString2, String paramString3, ConfirmDialog paramConfirmDialog)
  {
    holder = paramBackupHistoryAdapter;
    path = paramString1;
    name = paramString2;
    appPackage = paramString3;
    dialog = paramConfirmDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The restore is started before dismissing, using the path, name and package captured when
    // this listener was built.
    holder.activity.restoreBackup(path, name, appPackage);
    dialog.dismiss();
  }
}
