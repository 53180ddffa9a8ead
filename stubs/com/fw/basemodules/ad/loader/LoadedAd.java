// Stand-in for the maker's loaded ad (com.fw.basemodules.ad.loader.LoadedAd). No ad ever loads, so
// no instance exists.
package com.fw.basemodules.ad.loader;

public abstract class LoadedAd {
    public abstract String getPlacementId();
}
