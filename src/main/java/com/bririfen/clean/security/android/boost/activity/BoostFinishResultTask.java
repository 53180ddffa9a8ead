/*
 * Runnable that slides the activity's listView in from the bottom, using R.anim.slide_in_bottom
 * and a BoostFinishSlideAnimListener built from this task.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bririfen.clean.security.android.boost.R;

final class BoostFinishResultTask implements Runnable {
    /**
     * The listView is read from this activity when run executes, so it must be bound by then.
     */
    final BoostFinishActivity activity;

    BoostFinishResultTask(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The animation is loaded again on every run, so each run gets its own instance and
        // listener.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
        // The listener is attached before the start, so its start callback sets the adapter. The
        // list becomes visible while the slide runs.
        animation.setAnimationListener( new BoostFinishSlideAnimListener(this) );
        activity.listView.startAnimation(animation);
        activity.listView.setVisibility(View.VISIBLE);
    }
};
