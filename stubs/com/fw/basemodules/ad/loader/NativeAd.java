// Stand-in for the maker's native ad (com.fw.basemodules.ad.loader.NativeAd), a loaded ad item
// (the apps manager shows it as one). No ad ever loads, so no instance exists.
package com.fw.basemodules.ad.loader;

public abstract class NativeAd extends com.fw.basemodules.ad.core.AdItem {
}
