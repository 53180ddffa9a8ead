/*
 * Closes the floating boost window on click. It stops the slide-up animation, removes the window,
 * and finishes the host screen when the window's context is a BoostActivity. FloatingWindowLayout
 * takes the same steps on the back key.
 */
package com.bririfen.clean.security.android.boost.view;

import android.view.View;

import com.bririfen.clean.security.android.boost.activity.BoostActivity;

final class FloatingCloseListener implements View.OnClickListener {
    final FloatingWindow owner;

    FloatingCloseListener(FloatingWindow floatingWindow) {
        owner = floatingWindow;
    }

    @Override
    public final void onClick(View v) {
        owner.slideUpLayout.clearAnimation();
        owner.hide();
        if ((owner.context instanceof BoostActivity)) {
            ((BoostActivity) owner.context).finish();
        }
    }
}
