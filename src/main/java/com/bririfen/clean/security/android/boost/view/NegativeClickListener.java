/*
 * Turns a view click into the builder's DialogInterface negative callback, passing the dialog and
 * BUTTON_NEGATIVE.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.DialogInterface;
import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    final PromptDialog.PromptDialogBuilder builder;
    final PromptDialog dialog;

    public NegativeClickListener(PromptDialog.PromptDialogBuilder builder, PromptDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * The builder field is read on each click, so a listener assigned after construction still
     * takes effect.
     */
    public final void onClick(View view) {
        // negativeListener must be set before the click.
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
