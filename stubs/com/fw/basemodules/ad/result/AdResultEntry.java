// Stand-in for the maker's ad result entry (com.fw.basemodules.ad.result.AdResultEntry).
package com.fw.basemodules.ad.result;

public class AdResultEntry {
    public String value;
}
