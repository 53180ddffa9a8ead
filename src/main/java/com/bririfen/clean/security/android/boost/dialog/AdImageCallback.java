package com.bririfen.clean.security.android.boost.dialog;

import android.graphics.Bitmap;

/**
 * Puts the loaded cover bitmap into both the ad image and the background.
 */
final class AdImageCallback implements com.f.a.as {

    final LaunchAdController controller;

    AdImageCallback(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(Bitmap bitmap) {
        controller.adImage.setImageBitmap(bitmap);
        controller.adBackground.setImageBitmap(bitmap);
        // Posted so the extra background step runs on the view's queue after the bitmap is set.
        controller.adBackground.post(new AdImageRunnable(this));
    }
}
