// Stand-in for the maker's per-slot ad loader (com.fw.basemodules.ad.c.AdLoader): the ad it holds
// and its type.
package com.fw.basemodules.ad.c;

public interface AdLoader {
    Object getAd();

    int getAdType();
}
