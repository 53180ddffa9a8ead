// Stand-in for the maker's loaded native ad (com.fw.basemodules.ad.loader.NativeAdWrapper).
package com.fw.basemodules.ad.loader;

public abstract class NativeAdWrapper extends LoadedAd {
    public abstract com.facebook.ads.NativeAd getNativeAd();
}
