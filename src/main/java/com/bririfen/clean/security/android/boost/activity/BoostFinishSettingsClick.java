/*
 * Turns the lock screen setting on through SystemUtils with the application context, then opens
 * SettingsActivity and finishes the boost result page.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

import com.fw.basemodules.util.SystemUtils;

final class BoostFinishSettingsClick implements View.OnClickListener {
    final BoostFinishActivity activity;

    BoostFinishSettingsClick(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SystemUtils.setLockScreenEnabled(activity.getApplicationContext(), true);
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
