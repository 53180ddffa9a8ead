/*
 * Captures a list-dialog choice into one-element arrays shared with the caller, who reads slot 0
 * after the click.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;

final class AppLockDialogSelectListener
  implements DialogInterface.OnClickListener
{
  final AppLockSettingsActivity activity;
  final String[] selectedName;
  final String[] names;
  final long[] selectedValue;
  final long[] values;

  AppLockDialogSelectListener(AppLockSettingsActivity activity, String[] selectedName, String[] names, long[] selectedValue, long[] values)
  {
    this.activity = activity;
    this.selectedName = selectedName;
    this.names = names;
    this.selectedValue = selectedValue;
    this.values = values;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // names and values are parallel, so which 2 stores names[2] and values[2] together; a position
    // past either array throws.
    selectedName[0] = names[which];
    selectedValue[0] = values[which];
  }
}
