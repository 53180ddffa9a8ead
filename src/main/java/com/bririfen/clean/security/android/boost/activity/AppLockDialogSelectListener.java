package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;

/**
 * Records a dialog choice in one-element arrays, so the code that built the dialog can read the
 * chosen name and value afterwards.
 */
final class AppLockDialogSelectListener
  implements DialogInterface.OnClickListener
{
  final AppLockSettingsActivity activity;
  final String[] selectedName;
  final String[] names;
  final long[] selectedValue;
  final long[] values;

  AppLockDialogSelectListener(AppLockSettingsActivity paramAppLockSettingsActivity, String[] paramArrayOfString1, String[] paramArrayOfString2, long[] paramArrayOfLong1, long[] paramArrayOfLong2)
  {
    activity = paramAppLockSettingsActivity;
    selectedName = paramArrayOfString1;
    names = paramArrayOfString2;
    selectedValue = paramArrayOfLong1;
    values = paramArrayOfLong2;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // names and values must run in parallel and cover every item index the dialog can report.
    selectedName[0] = names[paramInt];
    selectedValue[0] = values[paramInt];
  }
}
