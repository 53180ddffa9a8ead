/*
 * Callback handed to the easter egg module for the lock overlay. It cannot be cancelled, does
 * nothing when cancelled, and logs an "appslocker"/"egg" event with the overlay's context when the
 * egg fires.
 */
package com.bririfen.clean.security.android.boost.view;

import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.fw.basemodules.easteregg.EasterEgg;

final class EasterEggCallback implements EasterEgg.Callback {
    final LockPatternOverlay owner;

    EasterEggCallback(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onEasterEgg() {
        EventTracker.trackEvent(owner.context, "appslocker", "egg");
    }
}
