/*
 * Persists the hide-track switch: every check change writes the new state as the boolean
 * "app_lock_hide_track" in default shared preferences, using commit() so the write is done before
 * the callback returns.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class AppLockHideTrackListener implements CompoundButton.OnCheckedChangeListener {
    private final AppLockSettingsActivity activity;

    AppLockHideTrackListener(AppLockSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (activity != null) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("app_lock_hide_track", isChecked).commit();
        }
    }
}
