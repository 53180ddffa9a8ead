/*
 * Runnable that wipes the drawn pattern from the activity's LockPatternView and then tells the
 * activity's status handler that the pattern was cleared.
 */
package com.bririfen.clean.security.android.boost.activity;

final class LockPatternRefreshRunnable implements Runnable {
    private final LockPatternActivity activity;

    LockPatternRefreshRunnable(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockPatternView.clearPattern();
        activity.statusHandler.onPatternCleared();
    }
}
