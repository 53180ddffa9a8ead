// Stand-in for the maker's full-screen traffic ad view, style 11 (com.fw.basemodules.ad.traffic.LexusAFSS11):
// a plain TrafficAd.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;

public class LexusAFSS11 extends TrafficAd {
    public LexusAFSS11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
