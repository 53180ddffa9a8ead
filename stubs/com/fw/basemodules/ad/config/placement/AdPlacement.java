// Stand-in for the maker's placement configuration (com.fw.basemodules.ad.config.placement.AdPlacement):
// load() would fetch it from the ad server; plain, it fetches nothing.
package com.fw.basemodules.ad.config.placement;

import android.content.Context;

public class AdPlacement {
    public AdPlacement(Context context) {
    }

    public void load() {
    }
}
