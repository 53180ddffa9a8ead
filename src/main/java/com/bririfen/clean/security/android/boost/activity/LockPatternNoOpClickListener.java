/*
 * Click listener that ignores every click; it keeps a LockPatternActivity reference but never
 * reads it.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LockPatternNoOpClickListener implements View.OnClickListener {
    private final LockPatternActivity activity;

    LockPatternNoOpClickListener(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
