package com.bririfen.clean.security.android.boost.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

/**
 * Touch listener for the status screen. It hides the soft keyboard through AppUtils.hideKeyboard
 * on every touch event it receives.
 */
final class AppsStatusTouchHideKeyboardListener
        implements android.view.View.OnTouchListener {
    final AppsStatusManagerActivity activity;

    AppsStatusTouchHideKeyboardListener(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AppUtils.hideKeyboard(activity);
        // Returning false leaves the touch unconsumed, so the view under it still gets its normal
        // handling.
        return false;
    }
}
