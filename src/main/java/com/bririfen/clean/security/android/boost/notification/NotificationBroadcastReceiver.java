/*
 * Handles three broadcast actions. A cancelled notification is marked as no longer showing;
 * open_smart_lock starts LockChargeNotifyActivity; the update action rebuilds the aggregate
 * notification through NotificationAggregator. Any other action is ignored.
 */
package com.bririfen.clean.security.android.boost.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririfen.clean.security.android.boost.activity.LockChargeNotifyActivity;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAggregator;

public class NotificationBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (action.equals("notification_cancelled"))
        {
            // -1 is the default when the extra is absent, and that case is skipped.
            int id = intent.getIntExtra("notification_id", -1);

            if (id != -1)
            {
                NotificationHelper.setShowing(context, id, false);
            }
        } else
        {
            // The update action below is matched case-insensitively, unlike the other two.
            if (action.equals("open_smart_lock"))
            {
                Intent intentToLockChargeNotifyActivity = new Intent(context, LockChargeNotifyActivity
                        .class);
                intentToLockChargeNotifyActivity.addCategory(Intent.CATEGORY_DEFAULT);
                // A receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intentToLockChargeNotifyActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentToLockChargeNotifyActivity);
            } else if (action.equalsIgnoreCase(
                    "com.bririfen.clean.security.android.boost.action.UPDATE_AGGRATE_NOTIFICATION"))
            {
                NotificationAggregator.updateAggregateNotification(context);
            }
        }
    }
}
