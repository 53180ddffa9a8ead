// Stand-in for the maker's splash-ad strategy: b() records that the ad was shown. Plain: the strategy
// never allows an ad (ad.strategy.SplashAdStrategyManager), so nothing is recorded.
package com.fw.basemodules.d.a.a;

public class SplashAdStrategy {
    public void b() {
    }
}
