// Stand-in for the maker's splash-ad entry (obfuscated com.fw.basemodules.ad.b.d_2): c is its ad id.
package com.fw.basemodules.ad.b;

public class d_2 {
    public String c;
}
