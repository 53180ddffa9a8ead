/*
 * Runnable that ReferrerTrackingReceiver hands to a thread pool after an install referrer arrives;
 * running it starts BaseSyncService's sync for the stored context.
 */
package com.bririfen.clean.security.android.boost.receiver;

import android.content.Context;

import com.fw.basemodules.service.BaseSyncService;

final class BaseSyncStarter implements Runnable {
    final ReferrerTrackingReceiver receiver;
    final Context context;

    BaseSyncStarter(ReferrerTrackingReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public final void run() {
        BaseSyncService.startSync(context);
    }
}
