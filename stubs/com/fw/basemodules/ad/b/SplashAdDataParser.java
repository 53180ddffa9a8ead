// Stand-in for the maker's splash-ad data parser: builds the ad data for a slot from the static ad
// data. There is no ad data, so it gives none.
package com.fw.basemodules.ad.b;

public class SplashAdDataParser {
    public static SplashAdData a(String staticData, int slot) {
        return null;
    }
}
