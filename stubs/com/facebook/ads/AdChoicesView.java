// Stand-in for Facebook Audience Network 4.x (com.facebook.ads.AdChoicesView): a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    /**
     * The ad and flag are ignored and nothing is shown, while the library shows the AdChoices
     * icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
