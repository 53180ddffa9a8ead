/*
 * When the shortcut layout's scale-out animation ends, hides the layout and runs the activity's
 * delayedTask 500 ms later on a new Handler.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class BoostShortCutScaleAnimListener implements Animation.AnimationListener {
    final BoostShortCutScaleRunnable parent;

    BoostShortCutScaleAnimListener(BoostShortCutScaleRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.activity.shortcutLayout.setVisibility(View.GONE);
        Handler handler = new Handler();
        // delayedTask must be set by then; the Handler binds to the current thread's Looper, the
        // UI thread for view animation callbacks.
        handler.postDelayed(parent.activity.delayedTask, 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
};
