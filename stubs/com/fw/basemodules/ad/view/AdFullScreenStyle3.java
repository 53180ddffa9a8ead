// Stand-in for the maker's full-screen native-ad view, style 3 (com.fw.basemodules.ad.view.AdFullScreenStyle3):
// a plain NativeAdView.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

public class AdFullScreenStyle3 extends NativeAdView {
    public AdFullScreenStyle3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
