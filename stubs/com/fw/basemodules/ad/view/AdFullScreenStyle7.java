// Stand-in for the maker's full-screen native-ad view, style 7 (com.fw.basemodules.ad.view.AdFullScreenStyle7):
// a plain NativeAdView.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

public class AdFullScreenStyle7 extends NativeAdView {
    public AdFullScreenStyle7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
