// Stand-in for the maker's ad-strategy manager (com.fw.basemodules.ad.strategy.StrategyManager): one
// per process; keeps the strategy loader the app gives it and one strategy per type. No ad ever
// loads, so canShow() answers false.
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.data.strategy.StrategyLoader;

public class StrategyManager extends StrategyStore {
    private static StrategyManager instance;

    public StrategyLoader loader;

    public static synchronized StrategyManager getInstance() {
        if (instance == null) {
            instance = new StrategyManager();
        }
        return instance;
    }

    public static StrategyManager getInstance(Context context) {
        return getInstance();
    }

    public <T> T getStrategy(Class<T> type) {
        return strategy(type);
    }
}
