package com.bririfen.clean.security.android.boost.activity;

import android.os.Handler;

import com.e.a.a_2;

final class BoostFinishAdListener implements a_2.a_3 {
    final BoostFinishActivity activity;

    BoostFinishAdListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animation) {
        // Callback a starts the rocket loop.
        activity.startRocketLoop();
    }

    @Override
    public void b(a_2 animation) {
        // The interstitial attempt waits 1000 ms after callback b.
        Handler handler = new Handler();
        handler.postDelayed( new BoostFinishDelayRunnable(this), 1000 );
    }

    @Override
    public void a() {
    }
};
