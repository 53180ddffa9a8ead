/*
 * Builds and shows DialogBuilder dialogs. One method shows a title and message with two labelled
 * buttons on a rounded background. The other shows a caller-supplied view in place of the content
 * area's children. Both return the builder after calling show on it.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;
import android.view.View;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.view.DialogBuilder;

public final class DialogHelper {
    public static DialogBuilder showDialog(Context context, String title, String message,
                                           int negativeLabel, View.OnClickListener negativeListener,
                                           int positiveLabel, View.OnClickListener positiveListener) {
        DialogBuilder builder = new DialogBuilder(context);
        // The title and message views may be absent, so each text is set only when its view
        // exists.
        if (builder.titleView != null) {
            builder.titleView.setText(title);
        }
        if (builder.messageView != null) {
            builder.messageView.setText(message);
        }
        DialogBuilder withButtons = builder.setNegativeButton(negativeLabel, negativeListener)
                .setPositiveButton(positiveLabel, positiveListener);
        // The dialog layout must contain a view with id root, because the rounded background is
        // set on it without a null check.
        View root = withButtons.dialog.findViewById(R.id.root);
        root.setBackgroundResource(R.drawable.corners_bg);
        return withButtons.show();
    }

    public static DialogBuilder showViewDialog(Context context, View content) {
        DialogBuilder builder = new DialogBuilder(context)
                .setNegativeButton(-1, null).setPositiveButton(-1, null);
        // Existing children of the content area are removed first, so the supplied view is the
        // only one shown there.
        builder.contentArea.removeAllViews();
        builder.contentArea.addView(content);
        return builder.show();
    }
}
