// Stand-in for the maker's ad-load result (com.fw.basemodules.ad.loader.result.AdLoadResult): which
// kind of ad a load gave (type).
package com.fw.basemodules.ad.loader.result;

public class AdLoadResult {
    public int type;
}
