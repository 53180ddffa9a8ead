package com.bririfen.clean.security.android.boost.activity;

import android.os.Handler;
import android.view.View;

final class LockPatternErrorAnimListener implements com.e.a.a_2.a_3 {
	final LockPatternCheckTask task;

	LockPatternErrorAnimListener(LockPatternCheckTask task) {
		this.task = task;
	}

    @Override
    public final void a() {
    }

    @Override
    public final void a(com.e.a.a_2 animator) {
        task.activity.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void b(com.e.a.a_2 animator) {
        new Handler().postDelayed(new LockPatternErrorHideRunnable(this), 1000L);
    }
}
