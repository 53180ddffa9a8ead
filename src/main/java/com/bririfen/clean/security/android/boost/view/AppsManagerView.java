/*
 * Builds a sort dialog. It inflates apps_sort_dialog and adds one inflated row per entry of
 * apps_sort_options to sort_item_container. Each row reports its index to the listener and then
 * dismisses the dialog. The dialog is created with CustomDialogTheme, but its content is not
 * attached here.
 */
package com.bririfen.clean.security.android.boost.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

/**
 * Sort choice of the apps manager. The caller sets contentView on dialog, shows it and sizes the
 * window from width (the screen width); a tapped option is passed to the listener and closes the
 * dialog.
 */
public final class AppsManagerView {
    public Dialog dialog;
    public View contentView;
    public int width;

    public AppsManagerView(Activity activity, final SortPopupWindow.OnSortSelectedListener listener) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object, and widthPixels then holds the default display's
        // width in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        dialog = new Dialog(activity, R.style.CustomDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.apps_sort_dialog, null);
        LinearLayout itemContainer = (LinearLayout) contentView.findViewById(R.id.sort_item_container);
        String[] options = activity.getResources().getStringArray(R.array.apps_sort_options);
        for (int i = 0; i < options.length; i++) {
            // Inflated against the container with attachToRoot false, so the row gets layout
            // params of the container's type while addView below does the attaching.
            TextView item = (TextView) inflater.inflate(R.layout.apps_sort_dialog_item, itemContainer, false);
            item.setText(options[i]);
            // Copied to a final local so the anonymous listener captures a fixed value. With three
            // options, the rows report 0, 1 and 2.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSortSelected(index);
                    dialog.dismiss();
                }
            });
            itemContainer.addView(item);
        }
    }
}
