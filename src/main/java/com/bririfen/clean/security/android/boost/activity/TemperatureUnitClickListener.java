/*
 * Settings-screen click handler that toggles the saved temperature unit through AppUtils and then
 * tells the SettingsActivity which choice to show: Fahrenheit after storing 1, Celsius after
 * storing 0.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

final class TemperatureUnitClickListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  TemperatureUnitClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Flips the stored temperature unit between 0 and 1. Any stored value other than 0 becomes 0.
    if (AppUtils.getTemperatureUnit(activity) == 0)
    {
      AppUtils.setTemperatureUnit(activity, 1);
      activity.showFahrenheitSelected();
      // Returning here keeps the Celsius branch below from also running.
      return;
    }
    AppUtils.setTemperatureUnit(activity, 0);
    activity.showCelsiusSelected();
  }
}
