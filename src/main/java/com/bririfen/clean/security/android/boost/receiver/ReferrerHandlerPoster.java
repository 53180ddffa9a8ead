/*
 * Task given to ActiveUserThread; when run, it posts an empty NoOpRunnable to the receiver's
 * Handler.
 */
package com.bririfen.clean.security.android.boost.receiver;

final class ReferrerHandlerPoster implements Runnable {
    final ReferrerTrackingReceiver receiver;

    ReferrerHandlerPoster(ReferrerTrackingReceiver receiver) {
        this.receiver = receiver;
    }

    public final void run() {
        receiver.handler.post(new NoOpRunnable(this));
    }
}
