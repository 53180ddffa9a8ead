// Stand-in for the maker's native-ad response (com.fw.basemodules.ad.response.NativeAdResponse).
package com.fw.basemodules.ad.response;

public abstract class NativeAdResponse extends AdResponse {
    public abstract com.facebook.ads.NativeAd getNativeAd();
}
