/*
 * Records a newly drawn pattern. b() returns a char array: from patternStore.a() when a store
 * exists, or otherwise the drawn pattern's patternToSha1 string as chars.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.R;

import haibison.android.lockpattern.utils.LoadingView;
import haibison.android.lockpattern.widget.LockPatternUtils;

import java.util.List;

final class LockPatternRecordTask extends LoadingView {
	final LockPatternActivity activity;
	final List pattern;

	LockPatternRecordTask(LockPatternActivity activity, View view, List pattern) {
		super(view);
		this.activity = activity;
		this.pattern = pattern;
	}

	@Override
    protected final Object b() {
        char[] result;
        if (activity.patternStore != null) {
            result = activity.patternStore.a();
        } else {
            result = LockPatternUtils.patternToSha1(pattern).toCharArray();
        }
        return result;
    }

	@Override
	protected final void a(Object result) {
	    super.a(result);
        // The value is saved into the activity's own intent under EXTRA_PATTERN, where
        // LockPatternConfirmTask later reads it to check the redraw. Continue is then enabled and
        // proceedAfterPattern is called.
        activity.getIntent().putExtra(LockPatternActivity.EXTRA_PATTERN, (char[]) result);
	    activity.messageText.setText(R.string.alp_42447968_msg_pattern_recorded);
        activity.continueButton.setEnabled(true);
        activity.proceedAfterPattern();
	}

}
