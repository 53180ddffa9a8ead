/*
 * Button handler that always requests usage access, even if it is already granted, using the
 * activity's floating overlay, which is created on first use and kept on the activity.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.bririfen.clean.security.android.boost.view.FloatingView;

final class UsageAccessGuideClickListener
  implements View.OnClickListener
{
  final AppLockUsageAccessGuideActivity activity;

  UsageAccessGuideClickListener(AppLockUsageAccessGuideActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The overlay stays null until a handler first needs it.
    if (activity.overlayView == null) {
      activity.overlayView = new FloatingView(activity, activity.getWindowManager());
    }
    UsageAccessUtils.requestUsageAccess(activity, activity.overlayView);
  }
}
