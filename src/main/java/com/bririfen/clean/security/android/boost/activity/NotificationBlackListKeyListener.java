/*
 * Runs the blacklist search when Enter is pressed: on the key-down event it filters by the field's
 * current text and hides the soft keyboard.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.KeyEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

final class NotificationBlackListKeyListener implements View.OnKeyListener {
    private final NotificationCleanerBlackListActivity activity;

    NotificationBlackListKeyListener(NotificationCleanerBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (activity.searchEditText != null) {
                activity.filter(activity.searchEditText.getText().toString());
                AppUtils.hideKeyboard(activity);
            }
            // Enter key-down is consumed even when searchEditText is null; other keys and Enter
            // key-up return false and go on to default handling.
            return true;
        }
        return false;
    }
}
