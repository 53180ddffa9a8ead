package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;

/**
 * Lock button handler that checks its needs in order. With no lock pattern it opens
 * LockPatternActivity with ACTION_CREATE_PATTERN, and with a pattern but no usage access it opens
 * AppLockUsageAccessGuideActivity. Only with both does it switch the activity to mode 1.
 */
final class AppsStatusLockClickListener
        implements android.view.View.OnClickListener {
    final AppsStatusManagerActivity activity;

    AppsStatusLockClickListener(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A lock pattern and usage access are both needed before locking apps
        if (!AppUtils.hasLockPattern(activity)) {
            Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, activity, LockPatternActivity.class);
            activity.startActivity(intent);
        } else {
            if (!UsageAccessUtils.hasUsageAccess(activity)) {
                activity.startActivity(new Intent(activity, AppLockUsageAccessGuideActivity.class));
            } else {
                // Both checks run again on every click. After the user returns from either screen,
                // the next click moves on to the next step.
                activity.setMode(1);
            }
        }
    }
}
