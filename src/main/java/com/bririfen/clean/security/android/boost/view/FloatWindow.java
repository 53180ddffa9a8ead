/*
 * Holds one inflated hint view and the shared bottom-hint window params from FloatingView, and
 * adds or removes the view through the application's WindowManager. attached guards both
 * directions, so repeated show or hide calls do nothing extra.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

/**
 * Hint shown over the system accessibility settings while the user turns the power boost on: it
 * names the entry to switch on. Shown and hidden by util/FloatWindowShowRunnable and
 * FloatWindowHideRunnable.
 */
public final class FloatWindow {
    private final WindowManager windowManager;
    private final View contentView;
    private final WindowManager.LayoutParams layoutParams = FloatingView.bottomHintParams();
    private boolean attached;

    public FloatWindow(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        contentView = LayoutInflater.from(context).inflate(R.layout.accessibility_float_window, null);
        ((TextView) contentView.findViewById(R.id.accessibility_float_text)).setText(
                context.getString(R.string.accessibility_float_hint, context.getString(R.string.app_name)));
    }

    public final void show() {
        if (!attached) {
            try {
                windowManager.addView(contentView, layoutParams);
                // attached is set only after addView returns, so a failed add leaves it false and
                // a later show tries again.
                attached = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void hide() {
        if (attached) {
            try {
                windowManager.removeView(contentView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // attached is cleared even when removeView throws, so a second hide does not try to
            // remove the view again.
            attached = false;
        }
    }
}
