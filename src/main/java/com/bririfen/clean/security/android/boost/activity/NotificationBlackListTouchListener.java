/*
 * Hides the soft keyboard on any touch of the view it is set on; returning false leaves the touch
 * unconsumed, so the view still handles it as usual.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

final class NotificationBlackListTouchListener implements View.OnTouchListener {
    private final NotificationCleanerBlackListActivity activity;

    NotificationBlackListTouchListener(NotificationCleanerBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AppUtils.hideKeyboard(activity);
        return false;
    }
}
