// Stand-in for the maker's strategy loader (com.fw.basemodules.data.strategy.StrategyLoader):
// plain, it fetches no strategy from the server.
package com.fw.basemodules.data.strategy;

import android.content.Context;

public class StrategyLoader {
    public StrategyLoader(Context context) {
    }
}
