// Stand-in for the onemobile ad network's tracking settings (com.onemobile.adnetwork.track.util.TrackConfig):
// keeps the parameters it is given; nothing sends them.
package com.onemobile.adnetwork.track.util;

import android.content.Context;

import java.util.Map;

public class TrackConfig {
    private static TrackConfig instance;
    private Map<String, String> params;

    public static synchronized TrackConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TrackConfig();
        }
        return instance;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
