/*
 * One-shot global layout listener on the title view. Once layout has happened, it stores how far
 * upward the egg icon must travel to reach the toolbar.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.os.Build;
import android.view.ViewTreeObserver;

final class EggLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LaunchAdController controller;
    final int startOffset;
    final int endOffset;

    EggLayoutListener(LaunchAdController controller, int startOffset, int endOffset) {
        this.controller = controller;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself on its first call, using the newer method name from API 16
        // and the older spelling below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            controller.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            controller.titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Example: with egg Y 600, startOffset 24 and endOffset (toolbar height) 56, the result is
        // 600 + 24 - (56 - 24) / 2 = 608. The Y value is truncated to int, and odd differences are
        // halved with integer division.
        controller.eggOffsetY = (int) controller.eggIcon.getY() + startOffset - (endOffset - startOffset) / 2;
    }
}
