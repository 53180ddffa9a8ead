/*
 * Checks a drawn lock pattern against the expected one and reacts to the outcome. b() returns a
 * Boolean chosen by the intent action. For ACTION_COMPARE_PATTERN it matches against patternStore
 * or a stored char-array hash. For ACTION_VERIFY_PATTERN it compares against a pattern list passed
 * in the intent, and any other action yields false. a() calls onPatternCorrect on true; otherwise
 * it counts a failed try, shows the error and finishes after maxRetries.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import haibison.android.lockpattern.utils.AlpSettings;
import haibison.android.lockpattern.utils.LoadingView;
import haibison.android.lockpattern.widget.LockPatternUtils;
import haibison.android.lockpattern.widget.LockPatternView;

import java.util.Arrays;
import java.util.List;

final class LockPatternCheckTask extends LoadingView {
	final LockPatternActivity activity;
    final List pattern;

	LockPatternCheckTask(LockPatternActivity activity, View view, List pattern) {
		super(view);
		this.activity = activity;
		this.pattern = pattern;
	}

    @Override
    protected final Object b() {
        if (LockPatternActivity.ACTION_COMPARE_PATTERN.equals(activity.getIntent().getAction())) {
            char[] testPattern = activity.getIntent().getCharArrayExtra(
                LockPatternActivity.EXTRA_PATTERN);
            // With no pattern in the intent, the one kept by AlpSettings is used; if neither
            // exists, the method falls through to false.
            if (testPattern == null) {
                testPattern = AlpSettings.Security.getPattern(activity);
            }
            if (testPattern != null) {
                if (activity.patternStore != null) {
                    return pattern.equals(activity.patternStore.b());
                } else {
                    // Compared element by element with the drawn pattern's patternToSha1 string
                    // turned into chars.
                    return Arrays.equals(testPattern,
                        LockPatternUtils.patternToSha1(pattern).toCharArray());
                }
            }
        } else if (LockPatternActivity.ACTION_VERIFY_PATTERN.equals(activity.getIntent().getAction())) {
            // A missing list extra gives pattern.equals(null), which is false.
            return pattern.equals(
                activity.getIntent().getParcelableArrayListExtra(
                    LockPatternActivity.EXTRA_PATTERN));
        }
        return false;
    }

    @Override
    protected final void a(Object result) {
        super.a(result);
        if ((Boolean) result) {
            activity.onPatternCorrect();
        } else {
            // With maxRetries 3, for example, the third wrong pattern makes retryCount 3 and
            // finishes with code 2. The first two wrong tries show the wrong state and clear it
            // after 1000 ms. The count is written into resultIntent on every failure.
            activity.retryCount++;
            activity.resultIntent.putExtra(LockPatternActivity.EXTRA_RETRY_COUNT, activity.retryCount);
            if (activity.retryCount >= activity.maxRetries) {
                activity.finishWithCode(2);
            } else {
                activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                activity.messageText.setText(R.string.alp_42447968_msg_try_again);
                activity.lockPatternView.postDelayed(activity.clearPatternRunnable, 1000L);
            }
            // The error text slides in over 500 ms, and LockPatternErrorAnimListener hides it
            // again afterwards.
            activity.errorText.setText(activity.getString(R.string.app_lock_error));
            AppUtils.shake(activity.lockPatternView);
            YoYo.AnimationComposer showErrorAnimator = YoYo.with(Techniques.SlideInDown);
            showErrorAnimator.duration(500L);
            showErrorAnimator.withListener(
                new LockPatternErrorAnimListener(this))
                .playOn(activity.errorText);
        }
    }
}
