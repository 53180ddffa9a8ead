/*
 * Click listener that sends LockPatternActivity back to its INITIAL pattern stage through
 * setPatternStage, returning the flow to its first stage.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LockPatternResetClickListener implements View.OnClickListener {
    private final LockPatternActivity activity;

    LockPatternResetClickListener(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setPatternStage(LockPatternActivity.LockPatternDisplayMode.INITIAL);
    }
}
