package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.e.a.a_2;

final class BoostFinishRelayoutListener implements a_2.a_3 {
    final BoostFinishActivity activity;

    BoostFinishRelayoutListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {
        // nativeAdView must be set and must be a View by this point, or the cast or the call
        // fails.
        View nativeAdView = (View) activity.nativeAdView;
        nativeAdView.requestLayout();
    }

    @Override
    public void a() {

    }
};
