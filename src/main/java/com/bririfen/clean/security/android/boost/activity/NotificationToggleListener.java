/*
 * Keeps the torch notification in step with the settings switch: on shows it with the torch's
 * current state, off cancels notification id 1001, and either way the choice is saved as
 * notify_toggle in the aos preferences.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.CompoundButton;

import com.bririfen.clean.security.android.boost.dialog.FlashController;
import com.bririfen.clean.security.android.boost.receiver.TorchNotificationBuilder;

final class NotificationToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SettingsActivity activity;

  NotificationToggleListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    FlashController flashController = FlashController.getInstance(activity);
    if (isChecked) {
      // The current torch state is passed so the shown notification matches whether the light is
      // on.
      TorchNotificationBuilder.showTorchNotification(activity, flashController.isTorchOn());
    } else {
      ((NotificationManager)activity.getSystemService("notification")).cancel(1001);
    }
    if (activity != null) {
      activity.getSharedPreferences("aos", Context.MODE_PRIVATE).edit().putBoolean("notify_toggle", isChecked).commit();
    }
  }
}
