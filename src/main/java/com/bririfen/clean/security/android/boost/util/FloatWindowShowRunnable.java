/*
 * Runnable wrapper that calls show on the held FloatWindow when run, so showing can be scheduled
 * like any other Runnable.
 */
package com.bririfen.clean.security.android.boost.util;

import com.bririfen.clean.security.android.boost.view.FloatWindow;

/**
 * Shows the accessibility hint window once the settings screen is up.
 */
public final class FloatWindowShowRunnable implements Runnable {
    final FloatWindow floatWindow;

    public FloatWindowShowRunnable(FloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void run() {
        floatWindow.show();
    }
}
