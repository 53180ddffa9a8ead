/*
 * Like NegativeClickListener, but a view click calls the builder's positive DialogInterface
 * listener with the dialog and BUTTON_POSITIVE.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.DialogInterface;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    final PromptDialog.PromptDialogBuilder builder;
    final PromptDialog dialog;

    /**
     * The listener is read from the builder on each click, not captured at construction.
     */
    @Override
    public final void onClick(View view) {
        // positiveListener must be set before the click.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    public PositiveClickListener(PromptDialog.PromptDialogBuilder builder, PromptDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }
}
