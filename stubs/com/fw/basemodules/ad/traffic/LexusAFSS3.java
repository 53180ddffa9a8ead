// Stand-in for the maker's full-screen traffic ad view, style 3 (com.fw.basemodules.ad.traffic.LexusAFSS3):
// a plain TrafficAd.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;

public class LexusAFSS3 extends TrafficAd {
    public LexusAFSS3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
