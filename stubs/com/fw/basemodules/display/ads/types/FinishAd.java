// Stand-in for the maker's finish-page ad strategy (com.fw.basemodules.display.ads.types.FinishAd):
// a StrategyAd; no ad ever loads, so show() shows nothing.
package com.fw.basemodules.display.ads.types;

import com.fw.basemodules.ad.strategy.types.StrategyAd;

public class FinishAd extends StrategyAd {
}
