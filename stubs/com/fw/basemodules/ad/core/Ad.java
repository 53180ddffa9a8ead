// Stand-in for the maker's ad type (com.fw.basemodules.ad.core.Ad). No ad ever loads.
package com.fw.basemodules.ad.core;

public interface Ad {
}
