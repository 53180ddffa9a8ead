package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Click handler for one AppsAdapter row. It flips packageName in or out of the activity's
 * selectedPackages, calls updateSelectionViews and then checks the holder's box to match the set.
 */
final class AppsStatusCheckToggleListenerAlt
        implements android.view.View.OnClickListener {
    final AppsStatusManagerActivity.AppsAdapter item;
    final String packageName;
    final AppsStatusManagerActivity.ViewHolder holder;

    AppsStatusCheckToggleListenerAlt(AppsStatusManagerActivity.AppsAdapter item, String packageName, AppsStatusManagerActivity.ViewHolder holder) {
        this.item = item;
        this.packageName = packageName;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // contains decides the direction. A package that is present is removed and an absent one
        // is added, so two clicks restore the start state.
        if (item.activity.selectedPackages.contains(packageName)) {
            item.activity.selectedPackages.remove(packageName);
        } else {
            item.activity.selectedPackages.add(packageName);
        }

        item.activity.updateSelectionViews();
        holder.checkBox.setChecked(item.activity.selectedPackages.contains(packageName));
    }
}
