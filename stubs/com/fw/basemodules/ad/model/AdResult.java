// Stand-in for the maker's ad result (com.fw.basemodules.ad.model.AdResult): its items, each listing
// its ads (AdInfo).
package com.fw.basemodules.ad.model;

import java.util.List;

public class AdResult {
    public List<AdResultItem> items;

    public static class AdResultItem {
        public List<AdInfo> ads;
    }
}
