/*
 * Looks up spaceGrayColor on the activity when clicked rather than keeping a copy, so the listener
 * never holds an outdated color value.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Swatch listener that passes spaceGrayColor to setThemeColor.
 */
final class SpaceGrayThemeClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SpaceGrayThemeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setThemeColor(activity.spaceGrayColor);
    }
}
