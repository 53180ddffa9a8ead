package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.util.BoostHelper;

final class ScanFinishListener implements BoostHelper.BoostCallback {
    final HorseBt outer;

    ScanFinishListener(HorseBt horseBt) {
        outer = horseBt;
    }

    /**
     * Starts the scan that onCreate deferred while BoostHelper handled the intent.
     */
    @Override
    public final void onFinished() {
        outer.startScan();
    }
}
