// Stand-in for the maker's ad tracker (com.fw.basemodules.ad.tracker.AdTracker): the same as
// ad.tracking.AdTracker; plain, it reports nothing.
package com.fw.basemodules.ad.tracker;

public class AdTracker extends com.fw.basemodules.ad.tracking.AdTracker {
}
