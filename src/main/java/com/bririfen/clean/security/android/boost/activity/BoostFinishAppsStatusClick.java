/*
 * Opens AppsStatusManagerActivity from the boost result page with PAGE_TARGET 2, the only
 * difference from the apps manager click, then finishes the result page.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class BoostFinishAppsStatusClick implements View.OnClickListener {
    final BoostFinishActivity activity;

    BoostFinishAppsStatusClick(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppsStatusManagerActivity.class);
        intent.putExtra("PAGE_TARGET", 2);
        activity.startActivity(intent);
        activity.finish();
    }
}
