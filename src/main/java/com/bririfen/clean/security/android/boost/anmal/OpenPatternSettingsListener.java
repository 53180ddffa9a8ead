/*
 * Click handler for the change-pattern row on the settings screen. It launches LockPatternActivity
 * with the create-pattern action.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.content.Intent;
import android.view.View;

import com.bririfen.clean.security.android.boost.activity.LockPatternActivity;

final class OpenPatternSettingsListener implements View.OnClickListener {

    final CarrotSt settings;

    OpenPatternSettingsListener(CarrotSt settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Explicit intent to LockPatternActivity carrying ACTION_CREATE_PATTERN and no data.
        Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, settings, LockPatternActivity.class);
        // A plain startActivity is used, so no result comes back to the settings screen.
        settings.startActivity(intent);
    }
}
