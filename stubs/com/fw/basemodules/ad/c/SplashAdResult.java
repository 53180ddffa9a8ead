// Stand-in for the maker's splash-ad result: c() the ad, d() releases it, h() its result item. No
// ad ever loads, so no instance exists.
package com.fw.basemodules.ad.c;

public abstract class SplashAdResult {
    public abstract Object c();

    public abstract void d();

    public abstract com.fw.basemodules.ad.b.SplashAdData.AdResultItem h();
}
