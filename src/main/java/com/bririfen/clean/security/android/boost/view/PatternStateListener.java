/*
 * Reacts to the lock pattern view for the overlay. When a pattern is started or cleared, it
 * cancels any pending hideRunnable, resets the display mode to Correct and sets the prompt text.
 * When a pattern is finished, it hands the cell list to the overlay's checkPattern.
 */
package com.bririfen.clean.security.android.boost.view;

import com.bririfen.clean.security.android.boost.R;

import haibison.android.lockpattern.widget.LockPatternView;

import java.util.List;

final class PatternStateListener implements LockPatternView.OnPatternListener {
    final LockPatternOverlay owner;

    PatternStateListener(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final void onPatternStart() {
        // Removing the pending hideRunnable keeps a delayed callback from an earlier wrong pattern
        // from running while a new one is drawn.
        owner.patternView.removeCallbacks(owner.hideRunnable);
        owner.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        // In stage 1 the prompt is blanked, and in any other stage it shows the draw-to-unlock
        // message. The return keeps the second setText from replacing the blank.
        if (owner.stage == 1) {
            owner.infoText.setText("");
            return;
        }
        owner.infoText.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
    }

    @Override
    public final void onPatternDetected(List list) {
        owner.checkPattern(owner, list);
    }

    @Override
    public final void onPatternCleared() {
        owner.patternView.removeCallbacks(owner.hideRunnable);
        owner.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

        if (owner.stage == 1) {
            owner.infoText.setText("");
            return;
        }
        owner.infoText.setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);
    }
}
