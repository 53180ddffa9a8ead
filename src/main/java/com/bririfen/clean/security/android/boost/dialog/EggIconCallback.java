/*
 * Picasso target for the ad icon. The loaded bitmap goes into the egg icon on the launch overlay
 * and into the icon inside the inflated egg layout that serves as the menu action view.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bririfen.clean.security.android.boost.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class EggIconCallback implements Target {

    final LaunchAdController controller;

    EggIconCallback(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        controller.eggIcon.setImageBitmap(bitmap);
        // eggView is inflated in showSplashAd before the icon load is requested, so it is set
        // here. The cast assumes that egg_ad_icon is an ImageView.
        ImageView view = (ImageView) controller.eggView.findViewById(R.id.egg_ad_icon);
        view.setImageBitmap(bitmap);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
