/*
 * Opens the language settings screen from settings with an explicit intent; the settings activity
 * stays on the back stack since it is not finished here.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class LanguageSettingsClickListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  LanguageSettingsClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(activity, LanguageSettingsActivity.class);
    activity.startActivity(intent);
  }
}
