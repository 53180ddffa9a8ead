/*
 * Root layout of the floating boost window that turns the back key into a close. It stops the
 * slide-up animation, hides the window, finishes a BoostActivity context and consumes the event.
 * All other keys take normal dispatch.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.bririfen.clean.security.android.boost.activity.BoostActivity;

final class FloatingWindowLayout extends RelativeLayout {
    final FloatingWindow owner;

    FloatingWindowLayout(FloatingWindow floatingWindow, Context context) {
        super(context);
        owner = floatingWindow;
    }

    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is checked, so both the down and the up event of one press match. On
        // the second pass hide() finds visible already false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            owner.slideUpLayout.clearAnimation();
            owner.hide();
            if ((owner.context instanceof BoostActivity)) {
                ((BoostActivity) owner.context).finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
