/*
 * Built by BoostCheckLoopListener in selected-package mode; it reaches the activity through that
 * listener and boosts the next app once the delay passes.
 */
package com.bririfen.clean.security.android.boost.activity;

final class BoostDelayedHandlerRunnable implements Runnable {
    final BoostCheckLoopListener parent;

    BoostDelayedHandlerRunnable(BoostCheckLoopListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        BoostActivity activity = this.parent.activity;
        activity.boostNextApp();
    }
};
