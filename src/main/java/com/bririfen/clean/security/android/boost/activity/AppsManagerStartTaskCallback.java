package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.model.AppListManager;

final class AppsManagerStartTaskCallback
  implements AppListManager.AppListListener
{
  final AppsManagerActivity activity;

  AppsManagerStartTaskCallback(AppsManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onAppListUpdated()
  {
    // Each list update builds a fresh AppsLoadTask and replaces the activity's previous reference.
    activity.loadTask = activity.new AppsLoadTask();
    activity.loadTask.execute(new Void[0]);
  }
}
