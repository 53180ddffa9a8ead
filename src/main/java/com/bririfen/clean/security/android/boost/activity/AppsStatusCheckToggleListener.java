package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Checkbox click handler for one row of AppsAdapter. It adds packageName to the activity's
 * selectedPackages set or removes it from the set, then refreshes the selection views and the
 * row's checkbox.
 */
final class AppsStatusCheckToggleListener
        implements android.view.View.OnClickListener {
    final AppsStatusManagerActivity.AppsAdapter item;
    final String packageName;
    final AppsStatusManagerActivity.ViewHolder holder;

    AppsStatusCheckToggleListener(AppsStatusManagerActivity.AppsAdapter item, String packageName, AppsStatusManagerActivity.ViewHolder holder) {
        this.item = item;
        this.packageName = packageName;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (item.activity.selectedPackages.contains(packageName)) {
            item.activity.selectedPackages.remove(packageName);
        } else {
            item.activity.selectedPackages.add(packageName);
        }

        // updateSelectionViews runs after the set has changed, so it sees the new selection.
        item.activity.updateSelectionViews();
        // The box is set from the set itself after the toggle, so box and set agree.
        holder.checkBox.setChecked(item.activity.selectedPackages.contains(packageName));
    }
}
