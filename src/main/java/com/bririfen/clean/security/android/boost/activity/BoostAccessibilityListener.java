/*
 * Reacts to the option chosen in BoostActivity's accessibility dialog: "normal" dismisses it,
 * starts the boost and logs an event, while "power" opens the system accessibility settings and
 * schedules two runnables on the activity's float window.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.os.Handler;

import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.util.FloatWindowHideRunnable;
import com.bririfen.clean.security.android.boost.util.FloatWindowShowRunnable;
import com.bririfen.clean.security.android.boost.view.AccessibilityDialog;
import com.bririfen.clean.security.android.boost.view.FloatWindow;

final class BoostAccessibilityListener implements AccessibilityDialog.Listener {
    final BoostActivity activity;

    BoostAccessibilityListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String action) {
        // Any other action string is ignored; a null action would throw here, since equals is
        // called on it.
        if (action.equals("normal")) {
            if (activity.accessibilityDialog != null) {
                activity.accessibilityDialog.dismiss();
            }
            activity.startBoost();
            EventTracker.trackEvent(activity, "phoneboost", "accessible_no");
        } else if (action.equals("power")) {
            FloatWindow floatWindow = activity.floatWindow;
            if (activity != null) {
                try {
                    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                    // Request code 101 sends the result back to BoostActivity.onActivityResult.
                    activity.startActivityForResult(intent, 101);
                    // Both delays count from now on this thread's Looper, so the second runnable
                    // runs 3500 ms after the first.
                    new Handler().postDelayed(new FloatWindowShowRunnable(floatWindow), 500L);
                    new Handler().postDelayed(new FloatWindowHideRunnable(floatWindow), 4000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
