// Stand-in for the maker's ad configuration loader (com.fw.basemodules.ad.config.AdLoader): the ad
// server sent no configuration, so no position has an ad result.
package com.fw.basemodules.ad.config;

import android.content.Context;

public class AdLoader {
    public static AdResult getAdResult(Context context, int position, Object extra) {
        return null;
    }

    public static AdResult loadAds(Context context, int position, Object extra) {
        return null;
    }
}
