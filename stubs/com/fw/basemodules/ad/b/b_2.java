// Stand-in for the maker's splash-ad data parser (obfuscated com.fw.basemodules.ad.b.b_2): builds the
// ad data for a slot from the static ad data. There is no ad data, so it gives none.
package com.fw.basemodules.ad.b;

public class b_2 {
    public static a_2 a(String staticData, int slot) {
        return null;
    }
}
