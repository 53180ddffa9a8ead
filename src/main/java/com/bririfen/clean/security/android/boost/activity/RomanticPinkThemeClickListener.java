/*
 * Holds only its SettingsActivity and reads the color field at click time, so a value the activity
 * assigns later is the one applied.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Swatch listener that passes romanticPinkColor to setThemeColor.
 */
final class RomanticPinkThemeClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    RomanticPinkThemeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setThemeColor(activity.romanticPinkColor);
    }
}
