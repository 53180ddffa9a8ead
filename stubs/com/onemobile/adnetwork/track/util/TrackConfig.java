// Stand-in for the onemobile ad network's tracking settings (com.onemobile.adnetwork.track.util.TrackConfig):
// plain: nothing sends the parameters it is given, so it keeps none.
package com.onemobile.adnetwork.track.util;

import android.content.Context;

import java.util.Map;

public class TrackConfig {
    private static TrackConfig instance;

    public static synchronized TrackConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TrackConfig();
        }
        return instance;
    }

    public void setParams(Map<String, String> params) {
    }
}
