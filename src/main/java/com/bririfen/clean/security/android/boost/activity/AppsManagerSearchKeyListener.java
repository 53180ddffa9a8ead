package com.bririfen.clean.security.android.boost.activity;

import android.view.KeyEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

/**
 * Key listener for the apps manager search field. Pressing Enter runs a search with the field's
 * current text through AppsManagerActivity.searchApps and then hides the soft keyboard.
 */
final class AppsManagerSearchKeyListener
        implements android.view.View.OnKeyListener {
    final AppsManagerActivity activity;

    AppsManagerSearchKeyListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean handled;
        // Only an Enter key-down is consumed. The key-up and all other keys
        // pass through.
        if (!isDown || keyCode != KeyEvent.KEYCODE_ENTER) {
            handled = false;
        } else {
            // When searchEdit is null, no search runs and the keyboard stays as it is, but the
            // Enter key-down is still reported as handled.
            if (activity.searchEdit != null) {
                String query = activity.searchEdit.getText().toString();
                AppsManagerActivity.searchApps(activity, query);
                // The keyboard is hidden only after searchApps has been called with the query.
                AppUtils.hideKeyboard(activity);
            }

            handled = true;
        }

        return handled;
    }
}
