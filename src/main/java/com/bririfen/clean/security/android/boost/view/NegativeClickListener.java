package com.bririfen.clean.security.android.boost.view;

import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    final /* synthetic */ PromptDialog.PromptDialogBuilder builder;
    final /* synthetic */ PromptDialog dialog;

    public NegativeClickListener(PromptDialog.PromptDialogBuilder builder, PromptDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. negativeListener must be set before the click.
        builder.negativeListener.onClick(dialog, -2);
    }
}
