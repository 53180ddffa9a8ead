/*
 * Runnable posted once the cover bitmap is in place. It passes the controller's activity and the
 * ad background view through a chain of calls.
 */
package com.bririfen.clean.security.android.boost.dialog;

final class AdImageRunnable implements Runnable {

    final AdImageCallback callback;

    AdImageRunnable(AdImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any exception thrown by the chain is printed and swallowed, so the launch screen keeps
        // running.
        try {
            d.a.a.a_2.a(callback.controller.activity)
                    .a()
                    .b()
                    .a(callback.controller.adBackground)
                    .a(callback.controller.adBackground);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
