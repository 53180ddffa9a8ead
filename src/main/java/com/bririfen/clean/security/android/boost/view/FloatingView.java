/*
 * Builds the usage-access hint view and its window params but does not add them to the window. The
 * caller adds contentView with layoutParams through the passed WindowManager. bottomHintParams is
 * shared with FloatWindow, so both hints get the same window type, flags and bottom placement.
 * dismiss removes the view only while isAttached is set.
 */
package com.bririfen.clean.security.android.boost.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

/**
 * Hint shown over the system usage-access settings: it tells the user which entry to switch on.
 * dialog/OverlayAttachTask adds contentView to the window manager and sets isAttached;
 * dismiss removes it again.
 */
public final class FloatingView {
    public WindowManager windowManager;
    public View contentView;
    public WindowManager.LayoutParams layoutParams;
    public boolean isAttached;

    public FloatingView(Activity activity, WindowManager windowManager) {
        this.windowManager = windowManager;
        contentView = LayoutInflater.from(activity).inflate(R.layout.usage_access_float_view, null);
        TextView hintText = (TextView) contentView.findViewById(R.id.usage_access_float_text);
        hintText.setText(activity.getString(R.string.usage_access_float_hint, activity.getString(R.string.app_name)));
        // A fresh params object per call, so changing one hint's params does not affect another
        // hint.
        layoutParams = bottomHintParams();
    }

    /** The window of a bottom hint over a system settings screen: no touches, no focus. */
    static WindowManager.LayoutParams bottomHintParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Same window types as view/LockPatternOverlay.
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // RGBA_8888 keeps per-pixel alpha, so translucent parts of the hint layout stay
        // see-through.
        layoutParams.format = PixelFormat.RGBA_8888;
        // The hint never takes touches or focus, so the settings screen below stays usable.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Full screen width and the hint's own height; the bottom gravity places it along the
        // lower edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        return layoutParams;
    }

    public final void dismiss() {
        if (isAttached) {
            try {
                windowManager.removeView(contentView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when removal throws, so a later dismiss does nothing.
            isAttached = false;
        }
    }
}
