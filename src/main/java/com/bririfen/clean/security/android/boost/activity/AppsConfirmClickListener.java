/*
 * Handles the confirm button by starting the backup on the apps manager activity and then
 * dismissing the dialog, so the dialog closes only after startBackup returns.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.view.ConfirmDialog;

final class AppsConfirmClickListener
  implements View.OnClickListener
{
  final AppsManagerActivity activity;
  final ConfirmDialog dialog;

  AppsConfirmClickListener(AppsManagerActivity activity, ConfirmDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.startBackup();
    dialog.dismiss();
  }
}
