// Stand-in for the maker's ad result (com.fw.basemodules.ad.result.AdResult): its items, each
// listing its entries (AdResultEntry).
package com.fw.basemodules.ad.result;

import java.util.List;

public class AdResult {
    public List<AdResultItem> items;

    public static class AdResultItem {
        public List<AdResultEntry> items;
    }
}
