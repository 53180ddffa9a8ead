// Stand-in for Facebook Audience Network 4.x (com.facebook.ads.MediaView): a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /**
     * Empty here, while the library's MediaView shows the ad's image or video.
     */
    public MediaView(Context context) {
        super(context);
    }
}
