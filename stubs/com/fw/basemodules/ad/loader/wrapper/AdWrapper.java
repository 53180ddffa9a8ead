// Stand-in for the maker's loaded-ad wrapper (com.fw.basemodules.ad.loader.wrapper.AdWrapper). No ad
// ever loads, so no instance exists.
package com.fw.basemodules.ad.loader.wrapper;

public abstract class AdWrapper {
}
