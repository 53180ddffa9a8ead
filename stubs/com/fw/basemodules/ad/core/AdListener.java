// Stand-in for the maker's ad listener (com.fw.basemodules.ad.core.AdListener): the same callbacks
// as AdLoadListener.
package com.fw.basemodules.ad.core;

public interface AdListener extends AdLoadListener {
}
