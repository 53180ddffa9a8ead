/*
 * Reads skyBlueColor from the activity on every click instead of storing it, so the activity alone
 * decides which value is applied.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Swatch listener that passes skyBlueColor to setThemeColor.
 */
final class SkyBlueThemeClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SkyBlueThemeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setThemeColor(activity.skyBlueColor);
    }
}
