// Stand-in for the maker's ad configuration (com.fw.basemodules.ad.config.AdConfig): the ad server
// sent no configuration, so no placement is available.
package com.fw.basemodules.ad.config;

import android.content.Context;

import com.fw.basemodules.ad.config.placement.AdPlacement;

public class AdConfig {
    private static AdConfig instance;

    public static synchronized AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public boolean isAvailable(AdPlacement placement, Object extra) {
        return false;
    }
}
