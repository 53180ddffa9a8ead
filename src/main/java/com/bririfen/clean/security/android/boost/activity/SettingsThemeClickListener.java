/*
 * Settings-screen click handler that opens the theme choice by delegating to
 * SettingsActivity.showThemeDialog.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class SettingsThemeClickListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  SettingsThemeClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The clicked view is ignored; all the work is done by the activity.
    activity.showThemeDialog();
  }
}
