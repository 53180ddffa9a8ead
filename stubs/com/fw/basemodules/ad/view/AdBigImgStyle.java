// Stand-in for the maker's big-image native-ad view (com.fw.basemodules.ad.view.AdBigImgStyle): a
// plain NativeAdView. No ad ever loads, so showAd() is never handed one and binds nothing.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.NativeAd;

public class AdBigImgStyle extends NativeAdView {
    public AdBigImgStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAd(NativeAd ad, int slot, String placementId) {
    }
}
