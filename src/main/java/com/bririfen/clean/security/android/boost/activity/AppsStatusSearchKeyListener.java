package com.bririfen.clean.security.android.boost.activity;

import android.view.KeyEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

/**
 * Key listener for the status screen's search field. On an Enter key-down it passes the field's
 * current text to filterApps and hides the soft keyboard.
 */
final class AppsStatusSearchKeyListener
        implements android.view.View.OnKeyListener {
    final AppsStatusManagerActivity activity;

    AppsStatusSearchKeyListener(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // handled starts true and is cleared only for events other than an Enter key-down.
        boolean handled = true;
        // Only an Enter key-down is consumed, even when the field is null.
        // Other events pass through.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            handled = false;
        } else {
            if (activity.searchEdit != null) {
                String query = activity.searchEdit.getText().toString();
                activity.filterApps(query);
                // The keyboard is hidden only after filterApps has run with the query.
                AppUtils.hideKeyboard(activity);
            }
        }

        return handled;
    }
}
