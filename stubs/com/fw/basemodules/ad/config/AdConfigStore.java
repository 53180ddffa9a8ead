// Stand-in for the maker's ad configuration store (com.fw.basemodules.ad.config.AdConfigStore): the
// ad server sent no configuration, so there is none for any position.
package com.fw.basemodules.ad.config;

import android.content.Context;

public class AdConfigStore {
    public static AdError2 getConfig(Context context, int position, Object extra) {
        return null;
    }
}
