// Stand-in for the maker's loaded-ad data (com.fw.basemodules.ad.loader.data.AdData). No ad ever
// loads, so no instance exists.
package com.fw.basemodules.ad.loader.data;

public abstract class AdData {
}
