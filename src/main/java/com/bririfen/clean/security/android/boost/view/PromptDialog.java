/*
 * A Dialog themed with prompt_dialog, plus static accessors for a cancel button, an update button
 * and a shown flag. A builder holds the texts, views, URL and click listeners as public fields.
 */
package com.bririfen.clean.security.android.boost.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

/**
 * The cancel and update buttons and the shown flag are static, so every instance shares them and sees
 * whichever value was set last.
 */
public final class PromptDialog extends Dialog {
    private static TextView cancelButton;
    private static boolean shown = false;
    private static TextView updateButton;

    public PromptDialog(Context context) {
        super(context, R.style.prompt_dialog);
    }

    public static TextView getCancelButton() {
        return cancelButton;
    }

    /**
     * Returns the view it stores, so the call can sit inside an assignment or expression.
     */
    public static TextView setCancelButton(TextView textView) {
        cancelButton = textView;
        return textView;
    }

    /**
     * Returns the value it stores, in the same style as the button setters.
     */
    public static boolean setShownFlag(boolean value) {
        shown = value;
        return value;
    }

    public static TextView getUpdateButton() {
        return updateButton;
    }

    public static TextView setUpdateButton(TextView textView) {
        updateButton = textView;
        return textView;
    }

    /**
     * The builder does no building itself: callers fill its fields directly. The click adapters
     * read them at click time, for example positiveListener, negativeListener, url and context.
     */
    public static final class PromptDialogBuilder {
        public String updateText;
        public InnerScrollView innerScrollView;
        public Context context;
        public String timeText;
        public String title;
        public ScrollView parentScrollView;
        public DialogInterface.OnClickListener negativeListener;
        public TextView failedButton;
        public String sizeText;
        public String cancelText;
        public TextView whatsNewView;
        public TextView versionSizeView;
        public DialogInterface.OnClickListener positiveListener;
        public TextView updateTimeView;
        public String url;
        public String whatsNew;
        public TextView versionNameView;

        /**
         * Only context is set; every other field stays null until a caller assigns it.
         */
        public PromptDialogBuilder(Context context) {
            this.context = context;
        }
    }
}
