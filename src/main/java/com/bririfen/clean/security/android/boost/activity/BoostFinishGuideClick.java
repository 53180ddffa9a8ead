/*
 * Opens NotificationCleanerGuideActivity from the boost result page, tagging the launch with
 * page_from set to finish_guide_item, then finishes the result page.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class BoostFinishGuideClick implements View.OnClickListener {
    final BoostFinishActivity activity;

    BoostFinishGuideClick(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NotificationCleanerGuideActivity.class);
        intent.putExtra("page_from", "finish_guide_item");
        activity.startActivity(intent);
        activity.finish();
    }
}
