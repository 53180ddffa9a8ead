package com.bririfen.clean.security.android.boost.activity;

import com.e.a.a_2;

final class BoostClearAnimListener implements a_2.a_3 {
    final BoostActivity activity;

    BoostClearAnimListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        // The icon animation is cleared before finishBoost, so it does not keep running
        // afterwards.
        activity.stackCircleIcon.clearAnimation();
        activity.finishBoost();
    }

    @Override
    public void a() {
    }
};
