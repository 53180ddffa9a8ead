// Stand-in for the maker's ad listener (com.fw.basemodules.ad.c.AdListener). AdManager reports a
// load as onAdFailed, since no ad ever loads.
package com.fw.basemodules.ad.c;

public interface AdListener {
    default void onAdFailed() {
    }
}
