// Stand-in for the maker's loaded-ad response (com.fw.basemodules.ad.response.AdResponse). No ad ever
// loads, so no instance exists.
package com.fw.basemodules.ad.response;

public abstract class AdResponse {
    public abstract String getAdSource();
}
