// Stand-in for the maker's full-screen native-ad view, style 6 (com.fw.basemodules.ad.view.AdFullScreenStyle6):
// a plain NativeAdView.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

public class AdFullScreenStyle6 extends NativeAdView {
    public AdFullScreenStyle6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
