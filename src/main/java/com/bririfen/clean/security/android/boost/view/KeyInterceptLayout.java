/*
 * Root layout of the lock overlay that consumes the back and home keys and sends the user home
 * through the overlay's goHome. Other keys take normal dispatch.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

final class KeyInterceptLayout extends RelativeLayout {
    final LockPatternOverlay owner;

    KeyInterceptLayout(LockPatternOverlay lockPatternOverlay, Context context) {
        super(context);
        owner = lockPatternOverlay;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the key code is checked, so the down and the up event of one press each call
        // goHome.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                LockPatternOverlay.goHome(owner);
                return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
