// Stand-in for the maker's splash-ad strategy manager: a(type) gives the strategy of a type,
// a(strategy, extra) whether it may show its ad. No ad ever loads, so it may not.
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.d.a.a.SplashAdStrategy;

public class SplashAdStrategyManager extends StrategyStore {
    private static SplashAdStrategyManager instance;

    public static synchronized SplashAdStrategyManager a(Context context) {
        if (instance == null) {
            instance = new SplashAdStrategyManager();
        }
        return instance;
    }

    public <T> T a(Class<T> type) {
        return strategy(type);
    }

    public boolean a(SplashAdStrategy strategy, Object extra) {
        return false;
    }
}
