// Stand-in for the maker's splash-ad strategy manager (obfuscated com.fw.basemodules.ad.strategy.c_2):
// a(type) gives the strategy of a type, a(strategy, extra) whether it may show its ad. No ad ever
// loads, so it may not.
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.d.a.a.l;

public class c_2 extends StrategyStore {
    private static c_2 instance;

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public <T> T a(Class<T> type) {
        return strategy(type);
    }

    public boolean a(l strategy, Object extra) {
        return false;
    }
}
