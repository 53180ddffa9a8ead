/*
 * Listener on the shortcut screen's done animation (a view Animation): when it ends, it may
 * schedule the auto-close and then makes the frame and the done dialog clickable, with the
 * activity handling both.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.os.Handler;
import android.view.animation.Animation;

final class BoostShortCutDoneAnimListener implements Animation.AnimationListener {
    final BoostShortCutActivity activity;

    BoostShortCutDoneAnimListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // new Handler() binds to the calling thread's looper, so BoostShortCutFinishRunnable runs
        // on the same thread as this callback.
        Handler handler = new Handler();
        // The 4000 ms auto-close is scheduled only when no ad is shown. Click handlers are
        // attached only after the fade ends.
        if (!activity.adShown) {
            handler.postDelayed(new BoostShortCutFinishRunnable(this), 4000);
        }
        // Both views go to the activity's own onClick; until this point a tap on them reaches no
        // handler set here.
        activity.frameLayout.setOnClickListener(activity);
        activity.doneDialog.setOnClickListener(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
};
