/*
 * Background thread started by ReferrerTrackingReceiver. It waits three seconds, then passes the
 * install referrer to ReferrerUtil.sendReferrer. An interrupt during the wait only prints the
 * stack trace, and the referrer is sent at once.
 */
package com.bririfen.clean.security.android.boost.receiver;

import android.content.Context;

import com.bririfen.clean.security.android.boost.dialog.ReferrerUtil;

final class ReferrerDelayThread extends Thread {

    final ReferrerTrackingReceiver receiver;
    final Context context;
    final String referrer;

    ReferrerDelayThread(ReferrerTrackingReceiver receiver, Context context, String referrer) {
        this.receiver = receiver;
        this.context = context;
        this.referrer = referrer;
    }

    public final void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ReferrerUtil.sendReferrer(context, referrer);
    }
}
