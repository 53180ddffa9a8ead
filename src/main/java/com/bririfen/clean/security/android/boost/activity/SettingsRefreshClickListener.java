package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class SettingsRefreshClickListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  SettingsRefreshClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The clicked view is ignored; all the work is done by the activity.
    activity.refreshSettings();
  }
}
