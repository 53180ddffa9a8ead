package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;

import com.bririfen.clean.security.android.boost.event.FlagHolder;
import de.a.a.c_2;

final class UsageAccessDialogCancelListener
  implements DialogInterface.OnClickListener
{
  final AppLockUsageAccessGuideActivity activity;

  UsageAccessDialogCancelListener(AppLockUsageAccessGuideActivity paramAppLockUsageAccessGuideActivity)
  {
    activity = paramAppLockUsageAccessGuideActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // Posts a FlagHolder holding false through c_2 after dismissing, then finishes this activity.
    c_2.a().c(new FlagHolder(false));
    activity.finish();
  }
}
