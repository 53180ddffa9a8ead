/*
 * Closes the history screen's action dialog, read from the activity at click time, so it acts on
 * whichever dialog is current then.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class BackupHistoryDismissClickListener
  implements View.OnClickListener
{
  final AppsBackupHistoryActivity activity;

  BackupHistoryDismissClickListener(AppsBackupHistoryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.actionDialog.dismiss();
  }
}
