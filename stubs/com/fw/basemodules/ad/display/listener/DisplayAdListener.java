// Stand-in for the maker's display-ad listener (com.fw.basemodules.ad.display.listener.DisplayAdListener).
// AdRequest reports a load as onDisplayAdFailed, since no ad ever loads.
package com.fw.basemodules.ad.display.listener;

import com.fw.basemodules.ad.display.model.DisplayAd;

public interface DisplayAdListener {
    void onDisplayAdRequested();

    void onDisplayAdLoaded(DisplayAd ad);

    void onDisplayAdFailed(DisplayAd ad);

    void onDisplayAdShown(DisplayAd ad);

    void onDisplayAdClosed(DisplayAd ad);
}
