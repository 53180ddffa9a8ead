/*
 * Holds a full-width window, inflated from notify_float_smart_lock and pinned to the top centre of
 * the screen, ready to be added to the WindowManager. A tap on its root view goes to
 * LockChargeClickListener, and message 0 on its handler goes to LockChargeHandlerCallback; both
 * end in dismiss. State is shared with those helpers through public fields.
 */
package com.bririfen.clean.security.android.boost.notification.lockcharge;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bririfen.clean.security.android.boost.R;

public final class LockChargeFloatView {
  public int mode;
  public View view;
  public WindowManager.LayoutParams params;
  public Context context;
  private LayoutInflater inflater;
  private View rootView;
  public WindowManager windowManager;
  public Handler handler;
  public boolean shown;

  public LockChargeFloatView(Context context) {
    this.handler = new Handler(new LockChargeHandlerCallback(this));
    this.context = context;
    this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    // mode is fixed at 3 here, so the layout branch below always runs; the handler callback also
    // dismisses only in mode 3.
    this.mode = 3;
    this.inflater = LayoutInflater.from(this.context);
    this.params = new WindowManager.LayoutParams();
    this.params.format = PixelFormat.RGBA_8888;
    // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
    this.params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    if(this.mode == 3) {
      this.params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
      // TYPE_SYSTEM_ERROR places the window above ordinary app windows and needs the system alert
      // window permission.
      this.params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
      this.params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
      this.params.windowAnimations = R.style.LockChargeNotificationAnim;
      this.params.width = WindowManager.LayoutParams.MATCH_PARENT;
      this.params.height = this.context.getResources().getDimensionPixelSize(R.dimen.lock_charge_notify_height);
      this.view = this.inflater.inflate(R.layout.notify_float_smart_lock, null, false);
      this.rootView = this.view.findViewById(R.id.rootview);
      this.rootView.setOnClickListener(new LockChargeClickListener(this));
    }

  }

  /**
   * Does nothing unless shown is true. removeMessages(0) drops a pending message 0 first; if
   * removeView throws, for example because the view is not attached, the exception is swallowed
   * and shown stays true.
   */
  public final void dismiss() {
    try {
      if(this.shown) {
        this.handler.removeMessages(0);
        this.windowManager.removeView(this.view);
        this.shown = false;
      }

    } catch (Exception e) {
    }
  }
}
