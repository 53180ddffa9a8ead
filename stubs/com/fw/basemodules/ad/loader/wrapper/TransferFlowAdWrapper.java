// Stand-in for the maker's transfer-flow ad wrapper (com.fw.basemodules.ad.loader.wrapper.TransferFlowAdWrapper).
package com.fw.basemodules.ad.loader.wrapper;

import com.fw.basemodules.ad.transferflows.TransferFlowAd;

public abstract class TransferFlowAdWrapper extends AdWrapper {
    public abstract TransferFlowAd getAdView();
}
