/*
 * Owns the hint view, its window params and a pulsing alpha animator. startAnimation adds the view
 * once and then starts an animator. dismiss cancels the animator and removes the view, and
 * stopAnimation does exactly what dismiss does. showing is the shared flag that keeps add and
 * remove from running twice.
 */
package com.bririfen.clean.security.android.boost.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

/**
 * Hint laid over the system's notification-access settings while the user looks for this app in
 * the list. showing tracks whether the view is in the window manager.
 */
public class GuidePopup {
    public WindowManager windowManager;
    public View overlayView;
    public WindowManager.LayoutParams layoutParams;
    public boolean showing;
    private ObjectAnimator animator;

    public GuidePopup(Activity activity, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.overlayView = LayoutInflater.from(activity).inflate(R.layout.notification_guide_popup, null);
        ((TextView) overlayView.findViewById(R.id.guide_popup_text)).setText(
                activity.getString(R.string.notification_guide_popup_text, activity.getString(R.string.app_name)));
        // Same window setup as FloatingView.bottomHintParams except for the TRANSLUCENT pixel
        // format.
        layoutParams = new WindowManager.LayoutParams();
        // API 19 and later use TYPE_TOAST; older releases use TYPE_SYSTEM_ALERT.
        layoutParams.type = Build.VERSION.SDK_INT >= 19 ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // No touches and no focus, so the settings list underneath still scrolls and takes taps.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    /** Shows the hint over the current screen and lets it pulse. */
    public void startAnimation() {
        try {
            if (!showing) {
                windowManager.addView(overlayView, layoutParams);
                showing = true;
            }
        } catch (Exception e) {
            // If addView throws, showing stays false and no animator is started, so a later call
            // can retry.
            return;
        }
        // Alpha runs from 1.0 to 0.6 in 600 ms and back, endlessly, so one full pulse takes 1200
        // ms until the animator is cancelled.
        animator = ObjectAnimator.ofFloat(overlayView, "alpha", 1.0f, 0.6f);
        animator.setDuration(600);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopAnimation() {
        dismiss();
    }

    public void dismiss() {
        if (animator != null) {
            // Cancelling first stops the alpha updates before the view leaves the window.
            animator.cancel();
        }
        try {
            if (showing) {
                // If removeView throws, showing stays true and the exception is dropped.
                windowManager.removeView(overlayView);
                showing = false;
            }
        } catch (Exception e) {
        }
    }
}
