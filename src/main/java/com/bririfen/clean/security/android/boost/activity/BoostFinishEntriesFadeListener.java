/*
 * Animator listener whose only action is to call BoostFinishActivity.postResultTask; the end,
 * cancel and repeat callbacks are empty.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;

/**
 * As the function entries panel starts to fade in, the entry list is posted to slide in with it.
 */
final class BoostFinishEntriesFadeListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    BoostFinishEntriesFadeListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Nothing else reacts to this fade, so this call happens once each time the fade starts.
        BoostFinishActivity.postResultTask(activity);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
