/*
 * Builds a themed dialog from a base layout with a title, subtitle and message block and up to
 * three text buttons, then shows it at a fixed share of the screen width. The constructor inflates
 * and wires every view. Callers then fill in text through the public views and the button setters.
 * show() hides each part that has no text before it displays the dialog. Text must be set before
 * show(), because the emptiness checks run only there.
 */
package com.bririfen.clean.security.android.boost.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

public final class DialogBuilder {
    public Dialog dialog;
    public TextView titleView;
    public TextView messageView;
    public Context context;
    public LinearLayout contentArea;
    private LayoutInflater inflater;
    private int dialogWidth;
    private TextView subTitleView;
    private LinearLayout buttonLayout;
    private TextView neutralButton;
    private TextView positiveButton;
    private TextView negativeButton;
    private View divider1;
    private View divider2;

    public DialogBuilder(Context context) {
        this.context = context;
        this.inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        DisplayMetrics metrics = new DisplayMetrics();
        // Starts from the dialog_min_width dimension. Only when the context is an Activity does
        // the full display width replace it, so any other context keeps the dimension.
        this.dialogWidth = this.context.getResources().getDimensionPixelSize(R.dimen.dialog_min_width);
        if ((this.context instanceof Activity)) {
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.dialogWidth = metrics.widthPixels;
        }
        this.dialog = new Dialog(context, R.style.CustomDialogTheme);
        View rootView = this.inflater.inflate(R.layout.dialog_base, null);
        this.contentArea = ((LinearLayout) rootView.findViewById(R.id.dialog_base_content_area));

        // The text block is inflated on its own and appended to contentArea. Because contentArea
        // is public, callers can add further views after it.
        View contentView = this.inflater.inflate(R.layout.dialog_base_content, null);
        this.titleView = ((TextView) contentView.findViewById(R.id.dialog_base_title));
        this.subTitleView = ((TextView) contentView.findViewById(R.id.sub_title));
        this.messageView = ((TextView) contentView.findViewById(R.id.message));
        this.contentArea.addView(contentView);

        this.buttonLayout = ((LinearLayout) rootView.findViewById(R.id.dialog_base_button_layout));

        this.neutralButton = ((TextView) rootView.findViewById(R.id.btn_neutral));
        this.positiveButton = ((TextView) rootView.findViewById(R.id.btn_positive));
        this.negativeButton = ((TextView) rootView.findViewById(R.id.btn_negative));

        this.divider1 = rootView.findViewById(R.id.divider_1);
        this.divider2 = rootView.findViewById(R.id.divider_2);

        this.dialog.setContentView(rootView);
    }

    /**
     * A null listener leaves the button untouched, so its text stays as the layout set it. If that
     * text is empty, show() hides the button.
     */
    public final DialogBuilder setPositiveButton(int textId, View.OnClickListener listener) {
        if (listener != null) {
            this.positiveButton.setText(this.context.getString(textId));
            this.positiveButton.setOnClickListener(listener);
        }
        return this;
    }

    public final DialogBuilder setNegativeButton(int textId, View.OnClickListener listener) {
        if (listener != null) {
            this.negativeButton.setText(this.context.getString(textId));
            this.negativeButton.setOnClickListener(listener);
        }
        return this;
    }

    public final DialogBuilder show() {
        if ((this.titleView != null) && (TextUtils.isEmpty(this.titleView.getText()))) {
            this.titleView.setVisibility(View.GONE);
        }
        if ((this.subTitleView != null) && (TextUtils.isEmpty(this.subTitleView.getText()))) {
            this.subTitleView.setVisibility(View.GONE);
        }
        // Counts visible buttons down from three. Each button with empty text is hidden and
        // subtracts one. For example, setting only a positive button gives 3 - 1 - 1 = 1.
        int numberOfButtons = 3;

        if ((this.negativeButton != null) && (TextUtils.isEmpty(this.negativeButton.getText()))) {
            this.negativeButton.setVisibility(View.GONE);
            // The negative button takes divider_1 with it and the neutral button takes divider_2.
            // The positive button has no divider of its own.
            this.divider1.setVisibility(View.GONE);

            numberOfButtons--;
        }

        // The neutral button has no setter here, so its text comes only from the layout.
        if ((this.neutralButton != null) && (TextUtils.isEmpty(this.neutralButton.getText()))) {
            this.neutralButton.setVisibility(View.GONE);
            this.divider2.setVisibility(View.GONE);

            --numberOfButtons;
        }

        if ((this.positiveButton != null) && (TextUtils.isEmpty(this.positiveButton.getText()))) {
            this.positiveButton.setVisibility(View.GONE);

            --numberOfButtons;
        }

        // With all three buttons empty the count reaches zero and the whole button row is removed,
        // so no empty bar shows under the text.
        if ((numberOfButtons == 0) && (this.buttonLayout != null)) {
            this.buttonLayout.setVisibility(View.GONE);
        }
        this.dialog.show();
        Window window = this.dialog.getWindow();
        // Integer math with the multiplication first gives 80% of the width. On 1080 px that is
        // 4*1080/5 = 864.
        window.setLayout(4 * this.dialogWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * dialog is a public field, so it is checked before use.
     */
    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
