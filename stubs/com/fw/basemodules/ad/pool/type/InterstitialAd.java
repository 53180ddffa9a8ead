// Stand-in for the maker's interstitial ad strategy (com.fw.basemodules.ad.pool.type.InterstitialAd):
// a StrategyAd; no ad ever loads, so show() shows nothing.
package com.fw.basemodules.ad.pool.type;

import com.fw.basemodules.ad.strategy.types.StrategyAd;

public class InterstitialAd extends StrategyAd {
}
