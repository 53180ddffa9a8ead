/*
 * Adds a FloatingView's content view to its window manager once, then marks it attached so a
 * repeated run does not add it twice. If addView throws, the exception is ignored and the flag
 * stays false.
 */
package com.bririfen.clean.security.android.boost.dialog;

import com.bririfen.clean.security.android.boost.view.FloatingView;

final class OverlayAttachTask implements Runnable {

    final FloatingView floatingView;

    OverlayAttachTask(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public final void run() {
        if (this.floatingView == null) {
            return;
        }
        final FloatingView view = this.floatingView;
        try {
            if (!view.isAttached) {
                view.windowManager.addView(view.contentView, view.layoutParams);
                view.isAttached = true;
            }
        } catch (Exception e) {
            // 添加悬浮窗失败时忽略
        }
    }
}
