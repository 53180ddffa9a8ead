// Stand-in for the maker's Facebook ad wrapper (com.fw.basemodules.ad.loader.wrapper.FacebookAdWrapper).
package com.fw.basemodules.ad.loader.wrapper;

public abstract class FacebookAdWrapper extends AdWrapper {
    public abstract com.facebook.ads.NativeAd getAdView();
}
