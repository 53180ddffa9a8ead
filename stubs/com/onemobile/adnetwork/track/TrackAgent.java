// Stand-in for the onemobile ad network's tracking agent (com.onemobile.adnetwork.track.TrackAgent):
// plain, it tracks nothing.
package com.onemobile.adnetwork.track;

import android.content.Context;

import com.fw.basemodules.TrackCallback;

public class TrackAgent {
    public static void init(Context context, TrackCallback callback) {
    }
}
