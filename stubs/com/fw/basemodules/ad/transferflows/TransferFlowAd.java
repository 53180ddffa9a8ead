// Stand-in for the maker's transfer-flow ad (com.fw.basemodules.ad.transferflows.TransferFlowAd). No
// ad ever loads, so no instance exists.
package com.fw.basemodules.ad.transferflows;

public abstract class TransferFlowAd {
}
