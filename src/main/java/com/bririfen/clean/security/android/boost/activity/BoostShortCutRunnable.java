package com.bririfen.clean.security.android.boost.activity;

/**
 * Wraps showCleanResult so it can be queued on a Handler.
 */
final class BoostShortCutRunnable implements Runnable {
    final BoostShortCutActivity activity;

    BoostShortCutRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showCleanResult();
    }
};
