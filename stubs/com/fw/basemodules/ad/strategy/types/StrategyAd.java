// Stand-in for the maker's ad strategy (com.fw.basemodules.ad.strategy.types.StrategyAd): show()
// shows the strategy's ad. No ad ever loads, so there is nothing to show.
package com.fw.basemodules.ad.strategy.types;

public class StrategyAd {
    public void show() {
    }
}
