/*
 * Handler for the blacklist search clear button: empties the search field and applies the filter
 * again with an empty query, so the full list returns.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class NotificationBlackListClearClickListener implements View.OnClickListener {
    private final NotificationCleanerBlackListActivity activity;

    NotificationBlackListClearClickListener(NotificationCleanerBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchEditText.setText("");
        activity.filter("");
    }
}
