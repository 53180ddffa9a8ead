package com.bririfen.clean.security.android.boost.activity;

final class BoostShortCutShowRunnable implements Runnable {
    final BoostShortCutActivity activity;

    BoostShortCutShowRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // showSize is set before stopRotate, so the result shown later sees the new value.
        activity.showSize = true;
        activity.stopRotate();
    }
};
