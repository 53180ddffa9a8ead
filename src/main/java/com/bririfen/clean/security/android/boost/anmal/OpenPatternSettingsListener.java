package com.bririfen.clean.security.android.boost.anmal;

import android.content.Intent;
import android.view.View;

final class OpenPatternSettingsListener implements View.OnClickListener {

    final CarrotSt settings;

    OpenPatternSettingsListener(CarrotSt settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Explicit intent to CarrotPt carrying ACTION_CHANGE_PATTERN and no data.
        Intent intent = new Intent(CarrotPt.ACTION_CHANGE_PATTERN, null, settings, CarrotPt.class);
        settings.startActivity(intent);
    }
}
