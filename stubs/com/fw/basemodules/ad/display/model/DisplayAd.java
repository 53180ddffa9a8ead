// Stand-in for the maker's display ad (com.fw.basemodules.ad.display.model.DisplayAd). No ad ever
// loads, so no instance exists.
package com.fw.basemodules.ad.display.model;

public abstract class DisplayAd {
}
