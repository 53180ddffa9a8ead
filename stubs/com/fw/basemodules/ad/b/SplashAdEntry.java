// Stand-in for the maker's splash-ad entry: c is its ad id.
package com.fw.basemodules.ad.b;

public class SplashAdEntry {
    public String c;
}
