// Stand-in for the maker's loaded-ad holder (com.fw.basemodules.ad.core.AdItem). No ad ever loads,
// so no instance exists.
package com.fw.basemodules.ad.core;

public abstract class AdItem {
    public abstract Object getAd();

    public abstract String getPlacement();

    public abstract void recycle();
}
