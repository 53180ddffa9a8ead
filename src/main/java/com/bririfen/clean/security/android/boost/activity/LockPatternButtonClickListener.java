/*
 * Routes a click on the LockPatternActivity button to its create-mode or compare-mode handler,
 * chosen by the action of the activity's launching intent; any other action, confirm or null
 * included, leaves the click with no effect.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LockPatternButtonClickListener implements View.OnClickListener {
    private final LockPatternActivity activity;

    LockPatternButtonClickListener(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (LockPatternActivity.ACTION_CREATE_PATTERN.equals(activity.getIntent().getAction())) {
            activity.onCreateModeButtonClick();
        } else if (LockPatternActivity.ACTION_COMPARE_PATTERN.equals(activity.getIntent().getAction())) {
            activity.onCompareModeButtonClick();
        }
    }
}
