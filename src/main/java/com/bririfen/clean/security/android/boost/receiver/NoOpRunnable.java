/*
 * Empty Runnable that ReferrerHandlerPoster posts to the receiver's Handler; its run does nothing.
 */
package com.bririfen.clean.security.android.boost.receiver;

final class NoOpRunnable implements Runnable {
    final ReferrerHandlerPoster task;

    NoOpRunnable(ReferrerHandlerPoster task) {
        this.task = task;
    }

    public final void run() {
    }
}
