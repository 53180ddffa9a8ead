// Stand-in for the maker's full-screen traffic ad view, style 6 (com.fw.basemodules.ad.traffic.LexusAFSS6):
// a plain TrafficAd.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;

public class LexusAFSS6 extends TrafficAd {
    public LexusAFSS6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
