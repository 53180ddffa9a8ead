/*
 * Forwards a sort choice from SortPopupWindow to AppsManagerActivity. It stores the mode, rebuilds
 * the sort order for it, then refreshes the list, so the refresh always sees the new order.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.view.SortPopupWindow;

final class AppsManagerSortSelectedListener implements SortPopupWindow.OnSortSelectedListener {

    final AppsManagerActivity activity;

    AppsManagerSortSelectedListener(AppsManagerActivity appsManagerActivity) {
        activity = appsManagerActivity;
    }

    @Override
    public final void onSortSelected(int i) {
        activity.sortMode = i;
        activity.buildSortOrder(i);
        activity.refreshList();
    }
}
