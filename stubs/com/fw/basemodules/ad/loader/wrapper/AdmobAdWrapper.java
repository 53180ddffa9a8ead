// Stand-in for the maker's AdMob ad wrapper (com.fw.basemodules.ad.loader.wrapper.AdmobAdWrapper).
package com.fw.basemodules.ad.loader.wrapper;

public abstract class AdmobAdWrapper extends AdWrapper {
    public abstract com.google.android.gms.ads.formats.NativeAd getAdView();
}
