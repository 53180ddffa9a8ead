/*
 * Builds a feedback message when clicked and hands it to AppUtils.sendFeedback. The subject string
 * comes from the app version name, and a bracketed device tag of brand, model, OS release and app
 * version code is appended to it.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.os.Build;
import android.view.View;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.fw.basemodules.util.PackageUtils;

/**
 * OnClick listener for about us feedback
 */
final class AboutUsFeedbackClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsFeedbackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // send feed back
        // title
        String versionName = PackageUtils.getVersionName(activity);
        // version code
        String versionCodeString = "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + AppUtils.getVersionCode(activity) + ")";
        // content
        AppUtils.sendFeedback(activity, (activity.getString(R.string.feedback_email_subject, versionName) + versionCodeString));
    }
}
