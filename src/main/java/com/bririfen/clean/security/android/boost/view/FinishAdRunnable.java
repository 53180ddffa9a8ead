/*
 * Delayed step of an ad touch: it sends empty message 4 to the lock overlay's handler and then
 * dismisses that overlay.
 */
package com.bririfen.clean.security.android.boost.view;

final class FinishAdRunnable implements Runnable {
    final AdTouchListener2 owner;

    FinishAdRunnable(AdTouchListener2 adTouchListener) {
        owner = adTouchListener;
    }

    @Override
    public final void run() {
        owner.owner.handler.sendEmptyMessage(4);
        owner.owner.dismiss();
    }
}
