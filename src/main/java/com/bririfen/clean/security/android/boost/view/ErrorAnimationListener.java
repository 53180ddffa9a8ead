package com.bririfen.clean.security.android.boost.view;

import android.os.Handler;
import android.view.View;

import com.e.a.a_2;

/**
 * Shows the error text, then schedules it to be hidden.
 */
final class ErrorAnimationListener implements a_2.a_3 {
    final LockPatternOverlay owner;

    ErrorAnimationListener(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(a_2 animator) {
        // Hides the error text after 1000 ms. The Handler is bound to the calling thread's looper.
        new Handler().postDelayed(new HideErrorRunnable(this), 1000);
    }

    @Override
    public final void a(a_2 animator) {
        owner.errorText.setVisibility(View.VISIBLE);
    }
}
