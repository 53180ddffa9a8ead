// Stand-in for the maker's traffic ad view (com.fw.basemodules.ad.traffic.TrafficAd): a plain
// NativeAdView.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;

import com.fw.basemodules.ad.view.NativeAdView;

public class TrafficAd extends NativeAdView {
    public TrafficAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
