// Stand-in for the maker's native-ad loader (com.fw.basemodules.ad.loader.NativeAdLoader). No ad
// ever loads, so no instance exists.
package com.fw.basemodules.ad.loader;

public abstract class NativeAdLoader extends AdLoader {
    public abstract com.facebook.ads.NativeAd getNativeAd();
}
