// Stand-in for the maker's full-screen traffic ad view, style 2 (com.fw.basemodules.ad.traffic.LexusAFSS2):
// a plain TrafficAd.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;

public class LexusAFSS2 extends TrafficAd {
    public LexusAFSS2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
