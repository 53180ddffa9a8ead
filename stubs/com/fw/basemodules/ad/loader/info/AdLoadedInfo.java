// Stand-in for the maker's loaded-ad info (com.fw.basemodules.ad.loader.info.AdLoadedInfo). No ad
// ever loads, so no instance exists.
package com.fw.basemodules.ad.loader.info;

public abstract class AdLoadedInfo {
}
