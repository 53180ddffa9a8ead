/*
 * Click handler on the finish screen that turns the lock screen on, confirms with a short toast,
 * logs the choice and closes the screen.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.fw.basemodules.util.SystemUtils;

final class BoostFinishChargeAdClick implements View.OnClickListener {
    final BoostFinishActivity activity;

    BoostFinishChargeAdClick(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The application context is passed here, not the activity, which is finished at the end
        // of this same click.
        SystemUtils.setLockScreenEnabled(activity.getApplicationContext(), true);
        Toast.makeText(activity,
                activity.getString(R.string.enabled_successfully),
                Toast.LENGTH_SHORT).show();
        AnalyticsTracker.getInstance(activity).trackEvent("lockscreen_guide", "clean_finish", "open");
        // finish is called last, after the toast and the event have been issued with the activity
        // as their context.
        activity.finish();
    }
}
