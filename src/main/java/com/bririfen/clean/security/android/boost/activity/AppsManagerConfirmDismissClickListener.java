/*
 * Closes the apps manager's confirm dialog, reading the dialog field from the activity at click
 * time rather than keeping its own reference.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class AppsManagerConfirmDismissClickListener
  implements View.OnClickListener
{
  final AppsManagerActivity activity;

  AppsManagerConfirmDismissClickListener(AppsManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.confirmDialog.dismiss();
  }
}
