/*
 * Clears the overlay's drawn pattern, then calls the pattern listener's onPatternCleared directly,
 * so the prompt and display mode reset as they do on a normal clear.
 */
package com.bririfen.clean.security.android.boost.view;

final class ResetRunnable implements Runnable {
    final LockPatternOverlay owner;

    ResetRunnable(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final void run() {
        owner.patternView.clearPattern();
        owner.patternListener.onPatternCleared();
    }
}
