// Stand-in for the maker's full-screen traffic ad view, style 4 (com.fw.basemodules.ad.traffic.LexusAFSS4):
// a plain TrafficAd.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;

public class LexusAFSS4 extends TrafficAd {
    public LexusAFSS4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
