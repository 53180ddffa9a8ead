/*
 * Wraps a Flakes instance so that its start() can be posted to a queue and run later.
 */
package com.bririfen.clean.security.android.boost.view;

final class FlakesStartRunnable implements Runnable {
    final BoostStarFlakesView.Flakes flakes;

    FlakesStartRunnable(BoostStarFlakesView.Flakes flakesParam) {
        this.flakes = flakesParam;
    }

    @Override
    public final void run() {
        flakes.start();
    }
}
