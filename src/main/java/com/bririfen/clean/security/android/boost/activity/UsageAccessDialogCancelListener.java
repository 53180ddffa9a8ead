/*
 * Cancel handler for the usage access guide's dialog that ends the whole guide screen rather than
 * only the dialog.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;

import com.bririfen.clean.security.android.boost.event.FlagHolder;
import de.greenrobot.event.EventBus;

final class UsageAccessDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final AppLockUsageAccessGuideActivity activity;

  UsageAccessDialogCancelListener(AppLockUsageAccessGuideActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Dismissing before finish keeps the dialog from remaining attached to the activity as it
    // closes.
    dialog.dismiss();
    // Posts a FlagHolder holding false through EventBus after dismissing, then finishes this activity.
    EventBus.getDefault().post(new FlagHolder(false));
    activity.finish();
  }
}
