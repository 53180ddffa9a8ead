// Stand-in for the maker's strategy object (com.fw.basemodules.ad.strategy.StrategyCallback): what
// the strategy server hands the app's strategy listeners. It carries the interval the server set;
// a listener marks it done with complete() or hands it back by setting status to 0.
package com.fw.basemodules.ad.strategy;

public class StrategyCallback {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_COMPLETE = 2;

    public int status = STATUS_RUNNING;
    private final long interval;

    public StrategyCallback(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void complete() {
        status = STATUS_COMPLETE;
    }
}
