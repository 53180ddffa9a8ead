// Stand-in for the maker's tracking callback (com.fw.basemodules.TrackCallback): plain, tracking
// sends nothing.
package com.fw.basemodules;

public class TrackCallback {
    final BaseModule module;

    public TrackCallback(BaseModule module) {
        this.module = module;
    }
}
