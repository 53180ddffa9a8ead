/*
 * Opens builder.url with whatever app handles ACTION_VIEW for it, started from the builder's
 * context.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenUrlClickListener implements View.OnClickListener {
    final PromptDialog.PromptDialogBuilder builder;

    public OpenUrlClickListener(PromptDialog.PromptDialogBuilder builder) {
        this.builder = builder;
    }

    public final void onClick(View view) {
        // url must be set before a click, because Uri.parse rejects null.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.url));
        builder.context.startActivity(intent);
    }
}
