/*
 * Handles messages on LockChargeFloatView's handler: what 0 dismisses the view when mode is 3.
 * Every message returns false, so the Handler's own handleMessage still runs.
 */
package com.bririfen.clean.security.android.boost.notification.lockcharge;

import android.os.Handler;
import android.os.Message;

final class LockChargeHandlerCallback implements Handler.Callback {
  final LockChargeFloatView floatView;

  LockChargeHandlerCallback(LockChargeFloatView floatView) {
    this.floatView = floatView;
  }

  @Override
  public final boolean handleMessage(Message message) {
    switch(message.what) {
      case 0:
        if(this.floatView.mode == 3) {
          this.floatView.dismiss();
          return false;
        }
      default:
        return false;
    }
  }
}
