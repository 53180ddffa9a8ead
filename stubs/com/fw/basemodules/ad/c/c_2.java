// Stand-in for the maker's splash-ad result (obfuscated com.fw.basemodules.ad.c.c_2): c() the ad,
// d() releases it, h() its result item. No ad ever loads, so no instance exists.
package com.fw.basemodules.ad.c;

public abstract class c_2 {
    public abstract Object c();

    public abstract void d();

    public abstract com.fw.basemodules.ad.b.a_2.a_3 h();
}
