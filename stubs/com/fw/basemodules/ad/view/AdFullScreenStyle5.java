// Stand-in for the maker's full-screen native-ad view, style 5 (com.fw.basemodules.ad.view.AdFullScreenStyle5):
// a plain NativeAdView.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

public class AdFullScreenStyle5 extends NativeAdView {
    public AdFullScreenStyle5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
