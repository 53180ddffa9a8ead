/*
 * Confirms that a redrawn pattern matches the one recorded earlier. b() compares against
 * patternStore when it is present. Otherwise it uses the EXTRA_PATTERN char array that
 * LockPatternRecordTask wrote into the activity's intent. a() enables continue and calls
 * proceedAfterPattern on a match. On a mismatch it disables continue, marks the view wrong and
 * clears it after one second.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.R;

import haibison.android.lockpattern.utils.LoadingView;
import haibison.android.lockpattern.widget.LockPatternUtils;
import haibison.android.lockpattern.widget.LockPatternView;

import java.util.Arrays;
import java.util.List;

final class LockPatternConfirmTask extends LoadingView {
	final LockPatternActivity activity;
    final List pattern;

	LockPatternConfirmTask(LockPatternActivity activity, View view, List pattern) {
		super(view);
		this.activity = activity;
		this.pattern = pattern;
	}

    @Override
	protected final Object b() {
        if (activity.patternStore != null) {
            activity.getIntent().getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN);
            return this.pattern.equals(
                activity.patternStore.b());
        } else {
            char[] storedPattern = activity.getIntent().getCharArrayExtra(
                LockPatternActivity.EXTRA_PATTERN);
            // If no pattern was recorded, the extra is null and Arrays.equals returns false, so
            // the user is asked to redraw.
            return Arrays.equals(storedPattern, 
                LockPatternUtils.patternToSha1(this.pattern).toCharArray());
        }
    }

    @Override
	protected final void a(Object result) {
        super.a(result);
        if ((Boolean)result) {
            activity.messageText.setText(
                R.string.alp_42447968_msg_your_new_unlock_pattern);
            activity.continueButton.setEnabled(true);
            activity.proceedAfterPattern();
        } else {
            activity.messageText.setText(
                R.string.alp_42447968_msg_redraw_pattern_to_confirm);
            // Continue stays disabled until a matching redraw arrives.
            activity.continueButton.setEnabled(false);
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            activity.lockPatternView.postDelayed(
                activity.clearPatternRunnable,
                1000L);
        }
    }

}
