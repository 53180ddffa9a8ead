/*
 * The royal blue color is read from the activity on each click rather than copied at construction,
 * so the listener carries no color of its own.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Swatch listener that passes royalBlueColor to setThemeColor.
 */
final class RoyalBlueThemeClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    RoyalBlueThemeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setThemeColor(activity.royalBlueColor);
    }
}
