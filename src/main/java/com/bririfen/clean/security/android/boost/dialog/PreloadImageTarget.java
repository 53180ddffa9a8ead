/*
 * A Picasso Target whose callbacks all do nothing, so a load made with it only fills the cache.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads an ad image only to have it in Picasso's cache when the ad shows; the bitmap itself is not
 * used here.
 */
final class PreloadImageTarget implements Target {

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    /**
     * A failed load is dropped silently; no retry is made here.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
