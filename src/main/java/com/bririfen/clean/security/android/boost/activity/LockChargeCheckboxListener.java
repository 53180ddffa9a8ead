/*
 * Toggles LockChargeNotifyActivity.checked and swaps the checkbox icon to match.
 * LockChargeConfirmListener reads that flag to decide whether to enable the charge lock.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.R;

final class LockChargeCheckboxListener implements View.OnClickListener {
	final LockChargeNotifyActivity activity;

	LockChargeCheckboxListener(LockChargeNotifyActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        activity.checked = !activity.checked;
        activity.checkboxIcon.setImageResource(activity.checked ? 
            R.drawable.ic_charge_guide_checkbox_selected 
            : R.drawable.ic_charge_guide_checkbox_normal);
    }
}
