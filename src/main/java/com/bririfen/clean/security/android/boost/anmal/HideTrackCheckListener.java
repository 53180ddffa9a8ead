/*
 * Saves each change of the hide-track switch as the boolean app_lock_hide_track in default shared
 * preferences, written synchronously by commit. The switch's initial state comes from
 * AppUtils.isHideLockEnabled.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class HideTrackCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CarrotSt settings;

    HideTrackCheckListener(CarrotSt settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (settings != null) {
            PreferenceManager.getDefaultSharedPreferences(settings).edit()
                    .putBoolean("app_lock_hide_track", isChecked).commit();
        }
    }
}
