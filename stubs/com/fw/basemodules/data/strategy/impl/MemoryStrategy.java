// Stand-in for the maker's strategy type (com.fw.basemodules.data.strategy.impl.MemoryStrategy): the
// strategy the server sends for the memory/junk reminder.
package com.fw.basemodules.data.strategy.impl;

import com.fw.basemodules.ad.strategy.StrategyCallback;

public class MemoryStrategy extends StrategyCallback {
    public MemoryStrategy(long interval) {
        super(interval);
    }
}
