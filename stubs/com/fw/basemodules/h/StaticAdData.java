// Stand-in for the maker's static ad data: its nested SplashData holds k, the splash ad data.
package com.fw.basemodules.h;

public class StaticAdData {
    public static class SplashData {
        public String k;
    }
}
