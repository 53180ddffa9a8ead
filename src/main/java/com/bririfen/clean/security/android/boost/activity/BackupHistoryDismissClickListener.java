package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class BackupHistoryDismissClickListener
  implements View.OnClickListener
{
  final AppsBackupHistoryActivity activity;

  BackupHistoryDismissClickListener(AppsBackupHistoryActivity paramAppsBackupHistoryActivity)
  {
    activity = paramAppsBackupHistoryActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Only hides the action dialog. Nothing is reloaded here.
    activity.actionDialog.dismiss();
  }
}
