// Stand-in for the maker's Facebook ad holder (com.fw.basemodules.ad.core.FacebookAdItem).
package com.fw.basemodules.ad.core;

import com.facebook.ads.NativeAd;

public abstract class FacebookAdItem extends AdItem {
    public abstract NativeAd getNativeAd();
}
