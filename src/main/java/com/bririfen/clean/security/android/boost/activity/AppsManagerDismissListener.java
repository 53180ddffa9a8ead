package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;

final class AppsManagerDismissListener
  implements DialogInterface.OnDismissListener
{
  final AppsManagerActivity activity;

  AppsManagerDismissListener(AppsManagerActivity paramAppsManagerActivity)
  {
    activity = paramAppsManagerActivity;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    // Every dismissal, including back press or an outside touch, clears the app selection.
    activity.clearSelection();
  }
}
