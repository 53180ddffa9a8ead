/*
 * Routes three notification actions. A cancelled notification is marked as no longer showing, the
 * smart-lock action opens LockChargeNotifyActivity, and the aggregate-update action refreshes the
 * aggregated notification. Any other action is ignored.
 */
package com.bririfen.clean.security.android.boost.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririfen.clean.security.android.boost.activity.LockChargeNotifyActivity;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAggregator;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public NotificationBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("notification_cancelled")) {
            int notificationId = intent.getIntExtra("notification_id", -1);
            // -1 is the default when the extra is absent, so a missing id leaves every showing
            // flag unchanged.
            if (notificationId != -1) {
                NotificationHelper.setShowing(context, notificationId,
                        false);
            }
        } else if (action.equals("open_smart_lock")) {
            Intent smartLockIntent = new Intent(context, LockChargeNotifyActivity.class);
            smartLockIntent.addCategory("android.intent.category.DEFAULT");
            // NEW_TASK is needed because the activity is started from a receiver's context rather
            // than from an activity.
            smartLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(smartLockIntent);
        } else if (action.equalsIgnoreCase("com.bririfen.clean.security.android.boost.action.UPDATE_AGGRATE_NOTIFICATION")) {
            NotificationAggregator.updateAggregateNotification(context);
        }
    }
}
