/*
 * Reacts to the notification-cleaner switch on TigerBL. It stores the new state through
 * NotificationAccessHelper, updates the enabled layout's visibility and the status text, and when
 * the switch is turned off it clears both NotificationStore and NotificationRepository for that
 * activity.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.widget.CompoundButton;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessHelper;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationRepository;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationStore;

final class TigerBL$1 implements CompoundButton.OnCheckedChangeListener {
    final TigerBL this$0;

    TigerBL$1(TigerBL activity) {
        this.this$0 = activity;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        NotificationAccessHelper.setEnabled(this.this$0, isChecked);
        // Visibility 0 is used when the switch is checked and 8 when it is not, matching the
        // status text on the next line.
        this.this$0.enabledLayout.setVisibility(isChecked?0:8);
        this.this$0.switchStatusText.setText(isChecked?R.string.notification_switch_status_on:R.string.notification_switch_status_off);
        if(!isChecked) {
            NotificationStore.clear(this.this$0);
            NotificationRepository.clearNotifications(this.this$0);
        }

    }
}
