/*
 * Settings-screen click handler whose only job is the one-tap boost shortcut; it ignores the
 * clicked view and gives the activity no result or feedback.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

final class SettingsOneTapBoostClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SettingsOneTapBoostClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Puts the one-tap boost shortcut on the home screen, with the application context.
        AppUtils.createCleanShortcut(activity.getApplicationContext());
    }
}
