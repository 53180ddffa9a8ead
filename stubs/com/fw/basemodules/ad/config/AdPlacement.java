// Stand-in for the maker's ad placement (com.fw.basemodules.ad.config.AdPlacement): its network type
// and placement id.
package com.fw.basemodules.ad.config;

public class AdPlacement {
    public int type;
    public String placementId;
}
