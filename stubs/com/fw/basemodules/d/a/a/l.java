// Stand-in for the maker's splash-ad strategy (obfuscated com.fw.basemodules.d.a.a.l): b() records
// that the ad was shown. Plain: the strategy never allows an ad (ad.strategy.c_2), so nothing is
// recorded.
package com.fw.basemodules.d.a.a;

public class l {
    public void b() {
    }
}
