// Stand-in for the maker's interstitial loader (com.fw.basemodules.ad.interstitial.InterstitialAdLoader):
// the same as ad.loader.InterstitialAdLoader; no ad ever loads.
package com.fw.basemodules.ad.interstitial;

import android.content.Context;

public class InterstitialAdLoader extends com.fw.basemodules.ad.loader.InterstitialAdLoader {
    public InterstitialAdLoader(Context context, int slot) {
        super(context, slot);
    }
}
