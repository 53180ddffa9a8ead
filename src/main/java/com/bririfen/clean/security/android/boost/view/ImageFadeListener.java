/*
 * Ties one ImageView's animation to its SnowFlakeViewGroup. The image is made visible only when
 * its animation starts, and the group decides what happens to it once that animation ends.
 */
package com.bririfen.clean.security.android.boost.view;

import android.view.View;
import android.widget.ImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ImageFadeListener extends AnimatorListenerAdapter {
    final SnowFlakeViewGroup group;
    final ImageView image;

    ImageFadeListener(SnowFlakeViewGroup group, ImageView image) {
        this.group = group;
        this.image = image;
    }

    /**
     * The image becomes visible on onAnimationStart(animator) and is handed to onFlakeAnimationEnd on
     * onAnimationEnd(animator); onAnimationCancel does nothing.
     */
    public final void onAnimationStart(Animator animator) {
        image.setVisibility(View.VISIBLE);
    }

    public final void onAnimationEnd(Animator animator) {
        // The group's static hook receives both the group and the image, so one handler can serve
        // every flake.
        SnowFlakeViewGroup.onFlakeAnimationEnd(group, image);
    }

    /**
     * Cancellation is ignored here; any cleanup for a finished flake goes through onAnimationEnd.
     */
    public final void onAnimationCancel(Animator animation) {
    }
}
