// Stand-in for the maker's tracking callback (com.fw.basemodules.TrackCallback): plain, tracking
// sends nothing.
package com.fw.basemodules;

public class TrackCallback {
    public TrackCallback(BaseModule module) {
    }
}
