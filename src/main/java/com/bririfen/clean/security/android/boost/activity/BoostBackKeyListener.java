/*
 * Consumes Back on BoostActivity's accessibility dialog: when the dialog shows, it is dismissed,
 * the boost starts and a "no" event is logged; otherwise Back is swallowed. Other keys pass
 * through.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.view.AccessibilityDialog;

final class BoostBackKeyListener implements DialogInterface.OnKeyListener {
    final BoostActivity activity;

    BoostBackKeyListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            AccessibilityDialog accessibilityDialog = activity.accessibilityDialog;
            // The activity's accessibilityDialog must be non-null here; only its inner dialog is
            // null-checked.
            if((accessibilityDialog.dialog != null) && (accessibilityDialog.dialog.isShowing()) ) {
                activity.accessibilityDialog.dismiss();
                // A launch from a selected package also returns to the caller and finishes;
                // startBoost below still runs.
                if (activity.fromSelectedPackage) {
                    activity.returnToCaller();
                    activity.finish();
                }
                activity.startBoost();
                EventTracker.trackEvent(activity, "phoneboost", "accessible_no");
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
};
