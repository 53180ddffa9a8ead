package com.bririfen.clean.security.android.boost.activity;

import android.os.Handler;

import com.e.a.a_2;

final class BoostCheckLoopListener implements a_2.a_3 {
    final BoostActivity activity;

    BoostCheckLoopListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        // Outside the selected-package flow the next app is boosted at once. Inside it,
        // boostNextApp waits animationDuration ms.
        if ( !activity.fromSelectedPackage ) {
            BoostActivity activity = this.activity;
            activity.boostNextApp();
        } else {
            Handler handler = new Handler();
            BoostActivity activity = this.activity;
            long delay = activity.animationDuration;
            handler.postDelayed( new BoostDelayedHandlerRunnable(this), delay );
        }
    }

    @Override
    public void a() {
    }
};
