// Stand-in for the maker's strategy type (com.fw.basemodules.data.strategy.impl.AppsLockerStrategy): the
// strategy the server sends for the apps-locker notice.
package com.fw.basemodules.data.strategy.impl;

import com.fw.basemodules.ad.strategy.StrategyCallback;

public class AppsLockerStrategy extends StrategyCallback {
    public AppsLockerStrategy(long interval) {
        super(interval);
    }
}
