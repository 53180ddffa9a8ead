/*
 * Dismisses a FloatingView only when it exists and is currently attached, so a view that was never
 * added is left alone.
 */
package com.bririfen.clean.security.android.boost.dialog;

import com.bririfen.clean.security.android.boost.view.FloatingView;

final class OverlayDismissTask implements Runnable {

    final FloatingView floatingView;

    OverlayDismissTask(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public final void run() {
        if (this.floatingView != null && this.floatingView.isAttached) {
            this.floatingView.dismiss();
        }
    }
}
