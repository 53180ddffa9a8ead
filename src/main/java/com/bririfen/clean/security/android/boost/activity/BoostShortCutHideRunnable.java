package com.bririfen.clean.security.android.boost.activity;

final class BoostShortCutHideRunnable implements Runnable {
    final BoostShortCutActivity activity;

    BoostShortCutHideRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // showSize is cleared before stopRotate, so the result shown later sees it cleared.
        activity.showSize = false;
        activity.stopRotate();
    }
};
