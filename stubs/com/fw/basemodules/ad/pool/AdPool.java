// Stand-in for the maker's ad pool (com.fw.basemodules.ad.pool.AdPool): one ad strategy per type. No
// ad ever loads, so canShow() answers false.
package com.fw.basemodules.ad.pool;

import android.content.Context;

import com.fw.basemodules.ad.strategy.StrategyStore;

public class AdPool extends StrategyStore {
    private static AdPool instance;

    public static synchronized AdPool getInstance(Context context) {
        if (instance == null) {
            instance = new AdPool();
        }
        return instance;
    }

    public <T> T get(Class<T> type) {
        return strategy(type);
    }
}
