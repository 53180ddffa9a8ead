// Stand-in for the maker's ad fetcher (com.fw.basemodules.ad.a.AdFetcher): the same as
// ad.fetch.AdFetcher; no ad ever loads.
package com.fw.basemodules.ad.a;

import android.content.Context;

public class AdFetcher extends com.fw.basemodules.ad.fetch.AdFetcher {
    public AdFetcher(Context context, int slot) {
        super(context, slot);
    }
}
