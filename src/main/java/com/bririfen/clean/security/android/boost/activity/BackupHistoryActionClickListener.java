/*
 * One click handler for the history action dialog, whose action code picks the work: 1 clears
 * history, 2 installs the backup at path under name, and other codes do nothing.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class BackupHistoryActionClickListener
  implements View.OnClickListener
{
  final AppsBackupHistoryActivity activity;
  final int action;
  final String path;
  final String name;

  BackupHistoryActionClickListener(AppsBackupHistoryActivity activity, int action, String path, String name)
  {
    this.activity = activity;
    this.action = action;
    this.path = path;
    this.name = name;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (action)
    {
    case 1:
      activity.clearHistory();
      break;
    case 2:
      activity.installBackup(path, name);
      break;
    default:
      break;
    }
    // The dialog closes after any action, including an unknown code.
    activity.actionDialog.dismiss();
  }
}
