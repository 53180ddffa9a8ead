// Stand-in for the maker's loaded-ad response (com.fw.basemodules.ad.loader.AdResponse). No ad ever
// loads, so no instance exists.
package com.fw.basemodules.ad.loader;

public abstract class AdResponse {
    public abstract String getAdId();
}
