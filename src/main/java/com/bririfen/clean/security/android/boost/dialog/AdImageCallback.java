/*
 * Picasso target for the ad cover image. The loaded bitmap is put into both the ad image and the
 * background view, and a follow-up step is then posted on the background view.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class AdImageCallback implements Target {

    final LaunchAdController controller;

    AdImageCallback(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        controller.adImage.setImageBitmap(bitmap);
        controller.adBackground.setImageBitmap(bitmap);
        // Posting queues the follow-up on the background view's message queue, so it runs after
        // both bitmaps have been set rather than inside this callback.
        controller.adBackground.post(new AdImageRunnable(this));
    }

    /**
     * A failed load is ignored, and the views keep whatever they showed before.
     */
    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
