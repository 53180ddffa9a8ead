// Stand-in for the maker's static ad data (obfuscated com.fw.basemodules.h.d_2): its nested a_2
// holds k, the splash ad data.
package com.fw.basemodules.h;

public class d_2 {
    public static class a_2 {
        public String k;
    }
}
