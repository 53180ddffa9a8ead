/*
 * Runnable form of BoostActivity.startBoost, identical in effect to BoostProgressRunnable.
 */
package com.bririfen.clean.security.android.boost.activity;

final class BoostUpdateRunnable implements Runnable {
    final BoostActivity activity;

    BoostUpdateRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startBoost();
    }
};
