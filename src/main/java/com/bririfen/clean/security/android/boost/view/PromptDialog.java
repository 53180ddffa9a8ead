package com.bririfen.clean.security.android.boost.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

/**
 * The title view, message view and shown flag are static, so every instance shares them and sees
 * whichever value was set last.
 */
public final class PromptDialog extends Dialog {
    private static TextView titleView;
    private static boolean shown = false;
    private static TextView messageView;

    public PromptDialog(Context context) {
        super(context, R.style.prompt_dialog);
    }

    public static TextView getTitleView() {
        return titleView;
    }

    /**
     * Each setter returns its argument, so a caller can store and use the value in one expression.
     */
    public static TextView setTitleView(TextView textView) {
        titleView = textView;
        return textView;
    }

    public static boolean setShownFlag(boolean value) {
        shown = value;
        return value;
    }

    public static TextView getMessageView() {
        return messageView;
    }

    public static TextView setMessageView(TextView textView) {
        messageView = textView;
        return textView;
    }

    /**
     * Holds fields only. The constructor sets just context; callers fill the rest before the
     * listeners read them.
     */
    public static final class PromptDialogBuilder {
        public String positiveLabel;
        public InnerScrollView innerScrollView;
        public Context context;
        public String summary;
        public String title;
        public ScrollView scrollView;
        public DialogInterface.OnClickListener negativeListener;
        public TextView linkView;
        public String subtitle;
        public String negativeLabel;
        public TextView contentView;
        public TextView positiveButton;
        public DialogInterface.OnClickListener positiveListener;
        public TextView negativeButton;
        public String url;
        public String content;
        public TextView titleView;

        public PromptDialogBuilder(Context context) {
            this.context = context;
        }
    }
}
