package com.bririfen.clean.security.android.boost.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bririfen.clean.security.android.boost.R;

/**
 * Uses the same icon on the launch screen and in the menu action view.
 */
final class EggIconCallback implements com.f.a.as {

    final LaunchAdController controller;

    EggIconCallback(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(Bitmap bitmap) {
        controller.eggIcon.setImageBitmap(bitmap);
        // eggView is inflated in showSplashAd before this callback is registered.
        ImageView view = (ImageView) controller.eggView.findViewById(R.id.egg_ad_icon);
        view.setImageBitmap(bitmap);
    }
}
