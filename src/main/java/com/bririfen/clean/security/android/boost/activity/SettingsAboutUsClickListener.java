package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class SettingsAboutUsClickListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  SettingsAboutUsClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Opens AboutUsActivity with a plain intent that carries no extras or flags.
    Intent localIntent = new Intent(activity, AboutUsActivity.class);
    activity.startActivity(localIntent);
  }
}
