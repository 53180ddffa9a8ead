package com.bririfen.clean.security.android.boost.activity;

import android.widget.CompoundButton;

import com.fw.basemodules.util.Preferences;

final class ProcessMessageToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SettingsActivity activity;

  ProcessMessageToggleListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    Preferences localPreferenceHelper = Preferences.getInstance(activity);
    // The setting is saved first, whichever way the switch moved.
    localPreferenceHelper.putBoolean("PROCESS_MESSAGE_SETTING", paramBoolean);
    if (!paramBoolean) {
      // Only switching off records a timestamp; switching on leaves the last close time as it was.
      localPreferenceHelper.putLong("PROCESS_FUNCTION_CLOSE_LASTTIME", System.currentTimeMillis());
    }
  }
}
