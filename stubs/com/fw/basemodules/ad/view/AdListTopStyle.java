// Stand-in for the maker's list-top native-ad view (com.fw.basemodules.ad.view.AdListTopStyle): a
// plain NativeAdView. No ad ever loads, so showAd()/bindAd() are never handed one and bind nothing.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.NativeAd;

public class AdListTopStyle extends NativeAdView {
    public AdListTopStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAd(NativeAd ad, int slot, String placementId) {
    }

    public void bindAd(NativeAd ad, int slot, String placementId) {
    }
}
