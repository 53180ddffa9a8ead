package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class AppsManagerConfirmDismissClickListener
  implements View.OnClickListener
{
  final AppsManagerActivity activity;

  AppsManagerConfirmDismissClickListener(AppsManagerActivity paramAppsManagerActivity)
  {
    activity = paramAppsManagerActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Only hides the confirm dialog. Nothing is reloaded.
    activity.confirmDialog.dismiss();
  }
}
