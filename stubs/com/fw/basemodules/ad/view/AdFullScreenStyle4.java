// Stand-in for the maker's full-screen native-ad view, style 4 (com.fw.basemodules.ad.view.AdFullScreenStyle4):
// a plain NativeAdView.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

public class AdFullScreenStyle4 extends NativeAdView {
    public AdFullScreenStyle4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
