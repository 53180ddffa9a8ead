/*
 * Settings-screen handler that opens the about page as a new activity on top of settings, with the
 * settings activity as the launching context.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class SettingsAboutUsClickListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  SettingsAboutUsClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Opens AboutUsActivity with a plain intent that carries no extras or flags.
    Intent intent = new Intent(activity, AboutUsActivity.class);
    activity.startActivity(intent);
  }
}
