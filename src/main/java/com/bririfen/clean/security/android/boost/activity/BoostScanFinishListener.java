/*
 * Starts BoostActivity's scan when the LaunchAdController reports its ad hidden, so scanning waits
 * until that ad is gone.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.dialog.LaunchAdController;

final class BoostScanFinishListener implements LaunchAdController.Listener {
    final BoostActivity activity;

    BoostScanFinishListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHidden() {
        activity.startScanning();
    }
};
