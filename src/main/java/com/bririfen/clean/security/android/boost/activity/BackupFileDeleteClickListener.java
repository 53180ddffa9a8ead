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

  BackupFileDeleteClickListener(AppsBackupHistoryActivity.BackupHistoryAdapter paramBackupHistoryAdapter, String paramString, ConfirmDialog paramConfirmDialog)
  {
    holder = paramBackupHistoryAdapter;
    path = paramString;
    dialog = paramConfirmDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    File localFile = new File(path);
    // The file is removed through AppsHelper with the holder's activity. The dialog is
    // dismissed only after that call returns.
    AppsHelper.delete(holder.activity, localFile);
    dialog.dismiss();
  }
}
