// Stand-in for the maker's full-screen native-ad view, style 2 (com.fw.basemodules.ad.view.AdFullScreenStyle2):
// a plain NativeAdView.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

public class AdFullScreenStyle2 extends NativeAdView {
    public AdFullScreenStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
