// Stand-in for the maker's ad-strategy manager (com.fw.basemodules.ad.strategy.AdStrategyManager):
// one strategy per type. No ad ever loads, so canShow() answers false.
package com.fw.basemodules.ad.strategy;

import android.content.Context;

public class AdStrategyManager extends StrategyStore {
    private static AdStrategyManager instance;

    public static synchronized AdStrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdStrategyManager();
        }
        return instance;
    }

    public <T> T getAd(Class<T> type) {
        return strategy(type);
    }
}
