/*
 * Hides the lock overlay's error label, reaching it through the ErrorAnimationListener that posted
 * this runnable.
 */
package com.bririfen.clean.security.android.boost.view;

import android.view.View;

final class HideErrorRunnable implements Runnable {
    final ErrorAnimationListener owner;

    HideErrorRunnable(ErrorAnimationListener errorAnimationListener) {
        owner = errorAnimationListener;
    }

    @Override
    public final void run() {
        owner.owner.errorText.setVisibility(View.GONE);
    }
}
