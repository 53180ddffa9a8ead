// Stand-in for the maker's strategy type (com.fw.basemodules.data.strategy.impl.ProcessStrategy): the
// strategy the server sends for the running-apps reminder.
package com.fw.basemodules.data.strategy.impl;

import com.fw.basemodules.ad.strategy.StrategyCallback;

public class ProcessStrategy extends StrategyCallback {
    public ProcessStrategy(long interval) {
        super(interval);
    }
}
