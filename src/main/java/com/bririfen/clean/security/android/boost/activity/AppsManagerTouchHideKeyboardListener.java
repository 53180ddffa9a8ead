package com.bririfen.clean.security.android.boost.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;

/**
 * Touch listener that hides the soft keyboard through AppUtils.hideKeyboard on every touch event
 * the view receives.
 */
final class AppsManagerTouchHideKeyboardListener
        implements android.view.View.OnTouchListener {
    final AppsManagerActivity activity;

    AppsManagerTouchHideKeyboardListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AppUtils.hideKeyboard(activity);
        // Returning false leaves the event unconsumed, so the touched view still scrolls or clicks
        // as usual.
        return false;
    }
}
