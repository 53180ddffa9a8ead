/*
 * Hides the keyboard when the view gets any touch event, then returns false so the touch still
 * reaches the view's normal handling.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.view.MotionEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

final class TigerBL$5 implements View.OnTouchListener {
    final TigerBL this$0;

    TigerBL$5(TigerBL activity) {
        this.this$0 = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // This runs for every touch event, including moves, not just the first press.
        AppUtils.hideKeyboard(this.this$0);
        return false;
    }
}
