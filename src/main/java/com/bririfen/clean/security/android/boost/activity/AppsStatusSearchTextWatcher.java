package com.bririfen.clean.security.android.boost.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text watcher for the status screen's search field. After each edit it refilters through
 * filterApps, and while the text changes it shows the delete button for non-empty text and hides
 * it for empty text.
 */
final class AppsStatusSearchTextWatcher
        implements TextWatcher {
    final AppsStatusManagerActivity activity;

    AppsStatusSearchTextWatcher(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The text is read again from searchEdit, not from the Editable passed in.
        activity.filterApps(activity.searchEdit.getText().toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.length() > 0) {
            activity.searchDeleteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, so the search row does not shift when it
            // hides.
            activity.searchDeleteButton.setVisibility(View.INVISIBLE);
        }
    }
}
