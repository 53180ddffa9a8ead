// Stand-in for the maker's ad fetcher (com.fw.basemodules.ad.fetch.AdFetcher): an AdFetchTask for one
// ad slot; load() starts the fetch, which finds no ad.
package com.fw.basemodules.ad.fetch;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class AdFetcher extends AdFetchTask {
    public AdFetcher(Context context, int slot) {
    }

    public void load() {
        scheduler.schedule(new FetchRunnable(this), 0L, TimeUnit.SECONDS);
    }
}
