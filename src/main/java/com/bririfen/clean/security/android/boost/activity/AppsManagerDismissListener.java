/*
 * Whenever the dialog is dismissed, by a button or by cancelling, the apps manager activity's
 * selection is cleared through clearSelection.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;

final class AppsManagerDismissListener
  implements DialogInterface.OnDismissListener
{
  final AppsManagerActivity activity;

  AppsManagerDismissListener(AppsManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    activity.clearSelection();
  }
}
