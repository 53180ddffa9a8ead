/*
 * Callback passed to OnlineLogReporter.report by SyncService; once the online log is reported, it
 * sends a stat/active event through ReferrerUtil.sendStats with no extra values.
 */
package com.bririfen.clean.security.android.boost.service;

import android.content.Context;

import com.bririfen.clean.security.android.boost.dialog.ReferrerUtil;
import com.fw.basemodules.util.OnlineLogReporter;

final class StatActiveCallback implements OnlineLogReporter.Callback {
    final SyncService service;
    final Context context;

    StatActiveCallback(SyncService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void onReported() {
        ReferrerUtil.sendStats(context, "stat/active", null, null);
    }
}
