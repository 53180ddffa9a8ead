/*
 * Runs after an image-ad tap. It sends message 4 to the overlay's handler and then removes the
 * overlay window.
 */
package com.bririfen.clean.security.android.boost.view;

final class DelayedHideTask implements Runnable {
    final AdTouchListener touchListener;

    DelayedHideTask(AdTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public final void run() {
        touchListener.overlay.handler.sendEmptyMessage(4);
        touchListener.overlay.dismiss();
    }
}
