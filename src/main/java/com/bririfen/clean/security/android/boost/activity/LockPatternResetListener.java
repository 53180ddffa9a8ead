/*
 * Click handler that delegates to LockPatternActivity.resetPattern, keeping the reset logic in the
 * activity.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LockPatternResetListener implements View.OnClickListener {
	final LockPatternActivity activity;

	LockPatternResetListener(LockPatternActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        activity.resetPattern();
    }
}
