// Stand-in for the maker's ad slot configuration (com.fw.basemodules.ad.config.AdError2): the
// configured slots, each with its layout style.
package com.fw.basemodules.ad.config;

import java.util.List;

public class AdError2 {
    public List<Slot> slots;

    public static class Slot {
        public int style;
    }
}
