package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.util.ViewHider;

final class BoostScanFinishListener implements ViewHider.Listener {
    final BoostActivity activity;

    BoostScanFinishListener(BoostActivity activity) {
        this.activity = activity;
    }

    /**
     * Scanning starts only after the hider reports its views hidden.
     */
    @Override
    public void onHidden() {
        activity.startScanning();
    }
};
