// Stand-in for the maker's splash-ad data (obfuscated com.fw.basemodules.ad.b.a_2): a is the ad
// slot; its nested a_3 is a result item whose b lists the ad entries (ad.b.d_2).
package com.fw.basemodules.ad.b;

import java.util.List;

public class a_2 {
    public int a;

    public static class a_3 {
        public List<d_2> b;
    }
}
