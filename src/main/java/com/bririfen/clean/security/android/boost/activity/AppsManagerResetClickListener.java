/*
 * Aborts a backup in progress and returns the apps manager screen to its idle state before closing
 * the confirm dialog.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class AppsManagerResetClickListener
  implements View.OnClickListener
{
  final AppsManagerActivity activity;

  AppsManagerResetClickListener(AppsManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // stop the running backup and reset the backup UI
    if (activity.currentBackupTask != null) {
      activity.currentBackupTask.cancel();
    }
    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(AppsManagerActivity.UiMessageHandler.MSG_AFTER_BACKUP));
    activity.bottomSheet.setCallback(null);
    activity.backingUp = false;
    activity.setBackupViewState(false);
    activity.confirmDialog.dismiss();
  }
}
