/*
 * The class has no members and, being final, cannot be extended; only the nested listener is used.
 */
package com.bririfen.clean.security.android.boost.view;

/**
 * Holds the callback of the apps-manager sort choice (view/AppsManagerView).
 */
public final class SortPopupWindow {

    public interface OnSortSelectedListener {
        /**
         * index: 0/1 name ascending/descending, 2/3 size, 4/5 last modified.
         */
        void onSortSelected(int index);
    }
}
