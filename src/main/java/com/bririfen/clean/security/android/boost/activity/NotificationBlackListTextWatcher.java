/*
 * Live search for the blacklist: each text change shows the clear button when the query is
 * non-empty and hides it when empty, and after each edit the list is filtered by the field's
 * current text.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NotificationBlackListTextWatcher implements TextWatcher {
    private final NotificationCleanerBlackListActivity activity;

    NotificationBlackListTextWatcher(NotificationCleanerBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space reserved, so the layout does not shift as it
            // appears and disappears.
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.filter(activity.searchEditText.getText().toString());
    }
}
