/*
 * Delayed task that the controller posts four seconds after the ad appears. It dismisses the ad
 * through the same egg animation the skip view uses.
 */
package com.bririfen.clean.security.android.boost.dialog;

final class HideAdRunnable implements Runnable {

    final LaunchAdController controller;

    HideAdRunnable(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.animateEggAway();
    }
}
