/*
 * Bottom action sheet. The constructor inflates operation_dialog, keeps its
 * operation_item_container and shows a CustomDialogTheme dialog at full width and content height,
 * anchored to the bottom edge. Rows added later appear in the dialog already on screen, since
 * addView goes to the container inside its content. A touch outside cancels it; setDismissListener
 * and dismiss act on the wrapped dialog.
 */
package com.bririfen.clean.security.android.boost.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

/**
 * Action sheet at the bottom of the screen. It shows as soon as it is built; callers then add
 * their rows with addItem or inflate operation_dialog_item themselves into itemContainer.
 */
public final class ConfirmDialog {
    public Context context;
    public LayoutInflater inflater;
    public LinearLayout itemContainer;
    private Dialog dialog;

    public ConfirmDialog(Activity activity) {
        context = activity;
        inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.operation_dialog, null);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.operation_item_container);
        dialog = new Dialog(activity, R.style.CustomDialogTheme);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        // Full width and content height together with the bottom gravity below are what make it a
        // sheet along the screen's lower edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public final void addItem(int iconRes, int textRes, View.OnClickListener listener) {
        // Inflated with a null parent, so the row's root layout params are not applied; addView
        // gives it the container's default params.
        View itemView = inflater.inflate(R.layout.operation_dialog_item, null);
        ((ImageView) itemView.findViewById(R.id.action_icon)).setImageResource(iconRes);
        ((TextView) itemView.findViewById(R.id.action_text)).setText(textRes);
        // The listener gets only the row view, and addItem does not dismiss the sheet, so a caller
        // that wants it closed calls dismiss itself.
        itemView.setOnClickListener(listener);
        itemContainer.addView(itemView);
    }

    public final void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public final void dismiss() {
        dialog.dismiss();
    }
}
