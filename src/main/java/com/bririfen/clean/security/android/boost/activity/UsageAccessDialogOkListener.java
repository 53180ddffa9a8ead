/*
 * OK handler that asks for usage access only when it is missing, creating the activity's floating
 * overlay on first need and reusing it afterwards; the dialog closes either way.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;

import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.bririfen.clean.security.android.boost.view.FloatingView;

final class UsageAccessDialogOkListener
  implements DialogInterface.OnClickListener
{
  final AppLockUsageAccessGuideActivity activity;

  UsageAccessDialogOkListener(AppLockUsageAccessGuideActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (!UsageAccessUtils.hasUsageAccess(activity))
    {
      // The overlay is shared with the guide's button handler, so whichever runs first creates it.
      if (activity.overlayView == null) {
        activity.overlayView = new FloatingView(activity, activity.getWindowManager());
      }
      UsageAccessUtils.requestUsageAccess(activity, activity.overlayView);
    }
    dialog.dismiss();
  }
}
