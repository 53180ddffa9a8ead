// Stand-in for the maker's native-ad response (com.fw.basemodules.ad.core.NativeAdResponse).
package com.fw.basemodules.ad.core;

import com.facebook.ads.NativeAd;

public abstract class NativeAdResponse extends AdResponse {
    public abstract NativeAd getNativeAd();
}
