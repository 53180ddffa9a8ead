/*
 * Handles a tap on the lock-charge floating view: it opens LockChargeNotifyActivity in a new task,
 * cancels notification 116 and removes the floating window.
 */
package com.bririfen.clean.security.android.boost.notification.lockcharge;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bririfen.clean.security.android.boost.activity.LockChargeNotifyActivity;

final class LockChargeClickListener implements View.OnClickListener {
  final LockChargeFloatView floatView;

  LockChargeClickListener(LockChargeFloatView floatView) {
    this.floatView = floatView;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(this.floatView.context, LockChargeNotifyActivity.class);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // NEW_TASK is required when the context is not an Activity, such as a service or application
    // context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.floatView.context.startActivity(intent);
    ((NotificationManager)this.floatView.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(116);
    this.floatView.dismiss();
  }
}
