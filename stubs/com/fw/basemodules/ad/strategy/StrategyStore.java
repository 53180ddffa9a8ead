// Stand-in shared by the maker's ad-strategy managers (AdStrategyManager, StrategyManager, AdPool,
// SplashAdStrategyManager): one strategy object per strategy type. No ad ever loads, so no strategy
// may show one.
package com.fw.basemodules.ad.strategy;

import com.fw.basemodules.ad.strategy.types.StrategyAd;

import java.util.HashMap;
import java.util.Map;

public class StrategyStore {
    private final Map<Class<?>, Object> strategies = new HashMap<>();

    protected synchronized <T> T strategy(Class<T> type) {
        Object strategy = strategies.get(type);
        if (strategy == null) {
            try {
                strategy = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            strategies.put(type, strategy);
        }
        return type.cast(strategy);
    }

    public boolean canShow(StrategyAd strategy, Object extra) {
        return false;
    }
}
