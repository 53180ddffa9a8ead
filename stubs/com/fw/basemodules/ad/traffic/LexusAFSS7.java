// Stand-in for the maker's full-screen traffic ad view, style 7 (com.fw.basemodules.ad.traffic.LexusAFSS7):
// a plain TrafficAd.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;

public class LexusAFSS7 extends TrafficAd {
    public LexusAFSS7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
