/*
 * Native ad view subclass. Once its XML children are inflated, it points the inherited
 * backgroundView at root_layout and actionButton at ad_action.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.fw.basemodules.ad.view.NativeAdView;

/**
 * The result page's own full-screen card (id ad_layout of the result layouts): an image, a title,
 * a summary and an action on root_layout. It holds a native ad, or the smart lock promotion that
 * the result page fills in.
 */
public class FinishFullScreenAd extends NativeAdView {

    public FinishFullScreenAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs after all children are inflated, so findViewById can reach them
        // here; they cannot be looked up in the constructor.
        super.onFinishInflate();
        backgroundView = findViewById(R.id.root_layout);
        actionButton = (TextView) findViewById(R.id.ad_action);
    }
}
