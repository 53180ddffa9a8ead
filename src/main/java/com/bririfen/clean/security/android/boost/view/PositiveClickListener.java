package com.bririfen.clean.security.android.boost.view;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    final /* synthetic */ PromptDialog.PromptDialogBuilder builder;
    final /* synthetic */ PromptDialog dialog;

    @Override
    public final void onClick(View view) {
        // -1 is DialogInterface.BUTTON_POSITIVE. positiveListener must be set before the click.
        builder.positiveListener.onClick(dialog, -1);
    }

    public PositiveClickListener(PromptDialog.PromptDialogBuilder builder, PromptDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }
}
