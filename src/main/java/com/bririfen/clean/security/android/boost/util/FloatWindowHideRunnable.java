/*
 * Runnable wrapper that calls hide on the held FloatWindow when run, so hiding can be scheduled
 * like any other Runnable.
 */
package com.bririfen.clean.security.android.boost.util;

import com.bririfen.clean.security.android.boost.view.FloatWindow;

/**
 * Takes the accessibility hint window away again.
 */
public final class FloatWindowHideRunnable implements Runnable {
    final FloatWindow floatWindow;

    public FloatWindowHideRunnable(FloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void run() {
        floatWindow.hide();
    }
}
