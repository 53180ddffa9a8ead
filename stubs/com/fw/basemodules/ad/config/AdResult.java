// Stand-in for the maker's ad configuration result (com.fw.basemodules.ad.config.AdResult): its
// items, each with a layout style and its placements (AdPlacement).
package com.fw.basemodules.ad.config;

import java.util.List;

public class AdResult {
    public List<AdResultItem> items;

    public static class AdResultItem {
        public int layoutStyle;
        public List<AdPlacement> placements;
    }
}
