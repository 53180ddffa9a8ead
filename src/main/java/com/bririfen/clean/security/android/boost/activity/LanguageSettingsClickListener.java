package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class LanguageSettingsClickListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  LanguageSettingsClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Opens LanguageSettingsActivity with a plain intent that carries no extras or flags.
    Intent localIntent = new Intent(activity, LanguageSettingsActivity.class);
    activity.startActivity(localIntent);
  }
}
