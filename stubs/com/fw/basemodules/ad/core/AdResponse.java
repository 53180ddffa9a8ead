// Stand-in for the maker's loaded-ad response (com.fw.basemodules.ad.core.AdResponse). No ad ever
// loads, so no instance exists.
package com.fw.basemodules.ad.core;

public abstract class AdResponse {
}
