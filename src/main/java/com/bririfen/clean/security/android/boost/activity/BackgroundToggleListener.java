/*
 * Switch handler that passes the new checked state straight to SystemUtils.setBackgroundEnabled,
 * using the application context rather than the activity itself.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.widget.CompoundButton;

import com.fw.basemodules.utils.SystemUtils;

final class BackgroundToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SettingsActivity activity;

  BackgroundToggleListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    SystemUtils.setBackgroundEnabled(activity.getApplicationContext(), isChecked);
  }
}
