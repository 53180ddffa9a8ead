package com.bririfen.clean.security.android.boost.activity;

import android.util.Log;

import com.bririfen.clean.security.android.boost.dialog.ShortcutUtils;
import com.e.a.a_2;

/**
 * Kills one package, fixed at construction, when its a_2 reports callback b.
 */
final class BoostKillAppListener implements a_2.a_3 {
    final BoostActivity activity;
    final String packageName;

    BoostKillAppListener(BoostActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void a(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {
        Log.e("FF", "start kill: " + packageName + " , time: " + System.currentTimeMillis());

        // The package and time are logged first, so the kill start can be matched in logs.
        ShortcutUtils.killApp(activity, packageName);
    }

    @Override
    public void a() {

    }
};
