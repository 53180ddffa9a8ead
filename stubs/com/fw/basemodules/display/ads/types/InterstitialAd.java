// Stand-in for the maker's interstitial ad strategy (com.fw.basemodules.display.ads.types.InterstitialAd):
// a StrategyAd; no ad ever loads, so show() shows nothing.
package com.fw.basemodules.display.ads.types;

import com.fw.basemodules.ad.strategy.types.StrategyAd;

public class InterstitialAd extends StrategyAd {
}
