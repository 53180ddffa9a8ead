/*
 * Handles the notification cleaner switch on the blacklist screen: saves the new state through
 * NotificationAccessChecker, shows or hides the blacklist layout and swaps the status text.
 * Turning the switch off also stops the aggregator and the loader; turning it on starts neither of
 * them here.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAggregator;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationLoader;

final class NotificationBlackListSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final NotificationCleanerBlackListActivity activity;

    NotificationBlackListSwitchListener(NotificationCleanerBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NotificationAccessChecker.setEnabled(activity, isChecked);
        // GONE rather than INVISIBLE, so the hidden blacklist takes no layout space.
        activity.blackListLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        activity.switchStatusText.setText(isChecked ? R.string.notification_switch_status_on : R.string.notification_switch_status_off);

        if (!isChecked) {
            NotificationAggregator.stopAggregating(activity);
            NotificationLoader.stopLoading(activity);
        }
    }
}
