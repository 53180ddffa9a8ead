package com.bririfen.clean.security.android.boost.view;

import android.view.View;
import android.widget.ImageView;

final class ImageFadeListener implements com.e.a.a_2.a_3 {
    final /* synthetic */ SnowFlakeViewGroup group;
    final /* synthetic */ ImageView image;

    ImageFadeListener(SnowFlakeViewGroup group, ImageView image) {
        this.group = group;
        this.image = image;
    }

    /**
     * The image becomes visible on a(animator) and is handed to onFlakeAnimationEnd on
     * b(animator); a() does nothing.
     */
    public final void a(com.e.a.a_2 animator) {
        image.setVisibility(View.VISIBLE);
    }

    public final void b(com.e.a.a_2 animator) {
        SnowFlakeViewGroup.onFlakeAnimationEnd(group, image);
    }

    public final void a() {
    }
}
