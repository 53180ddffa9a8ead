// Stand-in for the maker's list-top traffic ad view (com.fw.basemodules.ad.traffic.BydLTS): a plain
// TrafficAd with fields for the parts of an ad the caller binds.
package com.fw.basemodules.ad.traffic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BydLTS extends TrafficAd {
    public RelativeLayout rootLayout;
    public TextView titleView;
    public TextView descView;
    public ImageView iconView;
    public TextView actionView;
    public TextView adFlagView;
    public LinearLayout adChoiceContainer;

    public BydLTS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
