// Stand-in for the maker's ad entry (com.fw.basemodules.ad.model.AdInfo): slot is its ad slot id.
package com.fw.basemodules.ad.model;

public class AdInfo {
    public String slot;
}
