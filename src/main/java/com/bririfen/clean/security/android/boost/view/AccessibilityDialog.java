/*
 * Wraps a Dialog whose content is a BoostModeSelector and relays the selector's mode callback
 * unchanged to the caller's Listener. The dialog cannot be closed by a touch outside it. dismiss
 * checks isShowing first, so calling it on a hidden dialog does nothing.
 */
package com.bririfen.clean.security.android.boost.view;

import android.app.Activity;
import android.app.Dialog;

import com.bririfen.clean.security.android.boost.R;

/**
 * Asks for the normal or the power (accessibility) boost; the choice goes to listener as
 * "normal" or "power".
 */
public final class AccessibilityDialog implements BoostModeSelector.Listener {

    public interface Listener {
        void onOptionSelected(String mode);
    }

    public Dialog dialog;
    private final Listener listener;

    public AccessibilityDialog(Activity activity, Listener listener) {
        this.listener = listener;
        dialog = new Dialog(activity);
        dialog.setTitle(R.string.accessibility_dialog_title);
        dialog.setCanceledOnTouchOutside(false);
        // Passing this as the selector's listener is what routes the selector's button press to
        // onModeSelected below.
        dialog.setContentView(new BoostModeSelector(activity, this));
    }

    @Override
    public void onModeSelected(String mode) {
        listener.onOptionSelected(mode);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
