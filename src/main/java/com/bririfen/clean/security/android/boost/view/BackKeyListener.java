/*
 * Routes back and home key presses on the overlay's root view to LockPatternOverlay.goHome, but
 * only while the overlay window is attached.
 */
package com.bririfen.clean.security.android.boost.view;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final LockPatternOverlay overlay;

    BackKeyListener(LockPatternOverlay overlay) {
        this.overlay = overlay;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (overlay.overlayAttached) {
                LockPatternOverlay.goHome(overlay);
            }
        }
        // The key is never consumed, even when goHome runs.
        return false;
    }
}
