package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.view.ConfirmDialog;

import java.io.File;

final class BackupFileDeleteClickListener
  implements View.OnClickListener
{
  final AppsBackupHistoryActivity.BackupHistoryAdapter holder;
  final String path;
  final ConfirmDialog dialog;

  BackupFileDeleteClickListener(AppsBackupHistoryActivity.BackupHistoryAdapter adapter, String path, ConfirmDialog dialog)
  {
    holder = adapter;
    this.path = path;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    File file = new File(path);
    // The file is removed through AppsHelper with the holder's activity. The dialog is
    // dismissed only after that call returns.
    AppsHelper.delete(holder.activity, file);
    dialog.dismiss();
  }
}
