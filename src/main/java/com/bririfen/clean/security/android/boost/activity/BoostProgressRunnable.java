/*
 * Queueable wrapper that calls BoostActivity.startBoost when run, so the boost can begin from a
 * Handler post.
 */
package com.bririfen.clean.security.android.boost.activity;

final class BoostProgressRunnable implements Runnable {
    final BoostActivity activity;

    BoostProgressRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startBoost();
    }
};
