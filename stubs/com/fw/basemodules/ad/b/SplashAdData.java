// Stand-in for the maker's splash-ad data: a is the ad slot; its nested AdResultItem is a result item
// whose b lists the ad entries (SplashAdEntry).
package com.fw.basemodules.ad.b;

import java.util.List;

public class SplashAdData {
    public int a;

    public static class AdResultItem {
        public List<SplashAdEntry> b;
    }
}
