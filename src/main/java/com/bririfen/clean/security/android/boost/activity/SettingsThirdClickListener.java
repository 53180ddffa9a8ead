package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Swatch listener that passes royalBlueColor to setThemeColor.
 */
final class SettingsThirdClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SettingsThirdClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setThemeColor(activity.royalBlueColor);
    }
}
