/*
 * Reacts to LockPatternView drawing events by updating LockPatternActivity's view mode, message
 * text and continue button according to the launching intent's action: create, compare or confirm.
 * Both onPatternStart and onPatternCleared first remove any pending clearPatternRunnable from the
 * view, so a delayed clear posted earlier cannot fire over a new stroke. onPatternDetected hands
 * the finished point list to the activity: to onPatternDetected in create mode, and to the
 * onPatternCleared(List) overload in compare and confirm modes. In create mode's INITIAL stage the
 * EXTRA_PATTERN extra is dropped from the intent both on start and on clear.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.R;

import haibison.android.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

final class LockPatternViewListener implements LockPatternView.OnPatternListener {
    private final LockPatternActivity activity;

    LockPatternViewListener(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPatternStart() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
        // Resetting to Correct keeps the styling of an earlier wrong or animated pattern from
        // carrying into the new stroke.
        activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        if (LockPatternActivity.ACTION_CREATE_PATTERN.equals(activity.getIntent().getAction())) {
            activity.messageText.setText(R.string.alp_42447968_msg_release_finger_when_done);
            // The continue button stays disabled while drawing; this listener only ever disables
            // it.
            activity.continueButton.setEnabled(false);
            // Only the INITIAL stage discards a kept pattern, so a first-stage redraw starts
            // fresh; later stages keep EXTRA_PATTERN on the intent.
            if (activity.stage == LockPatternActivity.LockPatternDisplayMode.INITIAL) {
                activity.getIntent().removeExtra(LockPatternActivity.EXTRA_PATTERN);
            }
        } else if (LockPatternActivity.ACTION_COMPARE_PATTERN.equals(activity.getIntent().getAction())) {
            // hintMode 1 blanks the message instead of showing the draw-to-unlock prompt; any
            // other value shows the prompt.
            if (activity.hintMode == 1) {
                activity.messageText.setText("");
            } else {
                activity.messageText.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
            }
        } else if (LockPatternActivity.ACTION_CONFIRM_PATTERN.equals(activity.getIntent().getAction())) {
            activity.messageText.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
        }
    }

    @Override
    public final void onPatternDetected(List list) {
        if (LockPatternActivity.ACTION_CREATE_PATTERN.equals(activity.getIntent().getAction())) {
            activity.onPatternDetected(list);
        } else if (LockPatternActivity.ACTION_COMPARE_PATTERN.equals(activity.getIntent().getAction())) {
            activity.onPatternCleared(list);
        } else if (LockPatternActivity.ACTION_CONFIRM_PATTERN.equals(activity.getIntent().getAction()) && !LockPatternView.DisplayMode.Animate.equals(activity.lockPatternView.getDisplayMode())) {
            activity.onPatternCleared(list);
        }
    }

    @Override
    public final void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
        if (LockPatternActivity.ACTION_CREATE_PATTERN.equals(activity.getIntent().getAction())) {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            activity.continueButton.setEnabled(false);
            if (activity.stage == LockPatternActivity.LockPatternDisplayMode.INITIAL) {
                activity.getIntent().removeExtra(LockPatternActivity.EXTRA_PATTERN);
                activity.messageText.setText(R.string.alp_42447968_msg_draw_an_unlock_pattern);
                // Returning here skips the redraw-to-confirm message, which is meant for every
                // stage other than INITIAL.
                return;
            }
            activity.messageText.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
        } else if (LockPatternActivity.ACTION_COMPARE_PATTERN.equals(activity.getIntent().getAction())) {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            if (activity.hintMode == 1) {
                activity.messageText.setText("");
            } else {
                activity.messageText.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
            }
        } else if (LockPatternActivity.ACTION_CONFIRM_PATTERN.equals(activity.getIntent().getAction())) {
            activity.messageText.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
            // In confirm mode, clearing shows the pattern stored in EXTRA_PATTERN again on the
            // view in Animate mode.
            ArrayList storedPattern = activity.getIntent().getParcelableArrayListExtra(LockPatternActivity.EXTRA_PATTERN);
            activity.lockPatternView.setPattern(LockPatternView.DisplayMode.Animate, storedPattern);
        }
    }
}
