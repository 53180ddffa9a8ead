// Stand-in for the maker's splash-ad listener: a(data) the ad data expired, a(result) / b(result)
// an ad loaded / came from the cache, a() the load failed.
package com.fw.basemodules.ad.c;

public interface SplashAdLoadListener {
    void a(com.fw.basemodules.ad.b.SplashAdData data);

    void a(SplashAdResult result);

    void a();

    void b(SplashAdResult result);
}
