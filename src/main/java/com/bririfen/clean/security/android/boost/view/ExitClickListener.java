/*
 * Click listener that leaves the lock overlay by passing its owner to the overlay's static goHome.
 */
package com.bririfen.clean.security.android.boost.view;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final LockPatternOverlay owner;

    ExitClickListener(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final void onClick(View v) {
        LockPatternOverlay.goHome(owner);
    }
}
