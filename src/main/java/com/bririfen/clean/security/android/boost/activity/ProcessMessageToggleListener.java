/*
 * Persists the process message switch in Preferences under PROCESS_MESSAGE_SETTING; turning it off
 * also records the current time in milliseconds as the close time.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.widget.CompoundButton;

import com.fw.basemodules.util.Preferences;

final class ProcessMessageToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SettingsActivity activity;

  ProcessMessageToggleListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    Preferences preferences = Preferences.getInstance(activity);
    preferences.putBoolean("PROCESS_MESSAGE_SETTING", isChecked);
    // Turning it back on keeps the earlier close time.
    if (!isChecked) {
      preferences.putLong("PROCESS_FUNCTION_CLOSE_LASTTIME", System.currentTimeMillis());
    }
  }
}
