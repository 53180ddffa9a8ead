/*
 * Relays list scroll callbacks to the list's optional outer scrollListener. After each onScroll,
 * it also runs the list's own detectScroll.
 */
package com.bririfen.clean.security.android.boost.view;

import android.widget.AbsListView;

final class ScrollForwardListener implements AbsListView.OnScrollListener {
    final ScrollDetectableListView listView;

    ScrollForwardListener(ScrollDetectableListView view) {
        listView = view;
    }

    /**
     * State changes are only forwarded; they do not trigger detection.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // detectScroll runs whether or not an outer listener is set.
        ScrollDetectableListView.detectScroll(listView);
    }
}
