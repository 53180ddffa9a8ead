// Stand-in for the maker's full-screen traffic ad view, style 5 (com.fw.basemodules.ad.traffic.LexusAFSS5):
// a plain TrafficAd.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;

public class LexusAFSS5 extends TrafficAd {
    public LexusAFSS5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
