// Stand-in for the maker's splash-ad listener (obfuscated com.fw.basemodules.ad.c.i): a(data) the ad
// data expired, a(result) / b(result) an ad loaded / came from the cache, a() the load failed.
package com.fw.basemodules.ad.c;

public interface i {
    void a(com.fw.basemodules.ad.b.a_2 data);

    void a(c_2 result);

    void a();

    void b(c_2 result);
}
