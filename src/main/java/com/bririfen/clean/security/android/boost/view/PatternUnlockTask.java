/*
 * Checks a drawn pattern against the saved one and updates the lock overlay. b() loads the stored
 * pattern into the overlay's passwordChars and returns whether the drawn list matches. a(Object)
 * takes a Boolean result. On true it unlocks the overlay. On false it counts the attempt, records
 * the count in the launch intent, shakes the pattern view and slides in an error label.
 */
package com.bririfen.clean.security.android.boost.view;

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

final class PatternUnlockTask extends LoadingView {
    final LockPatternOverlay owner;
    final List pattern;

    PatternUnlockTask(LockPatternOverlay lockPatternOverlay, View view, List pattern) {
        super(view);
        owner = lockPatternOverlay;
        this.pattern = pattern;
    }

    @Override
    protected final Object b() {
        owner.passwordChars = AlpSettings.Security.getPattern(owner.context);
        boolean matches;
        // With no saved pattern nothing can match, so every attempt fails.
        if (owner.passwordChars == null)
            matches = false;
        else {
            // When the overlay has a customPatternHandler, the drawn list is compared with the
            // list from its b() and no hash is taken.
            if (owner.customPatternHandler != null) {
                matches = pattern.equals(owner.customPatternHandler.b());
            } else {
                // Otherwise the pattern's SHA-1 string from LockPatternUtils is compared char by
                // char with the stored chars.
                matches = Arrays.equals(owner.passwordChars, LockPatternUtils.patternToSha1(pattern).toCharArray());
            }
        }

        return matches;
    }

    @Override
    protected final void a(final Object o) {
        super.a(o);
        if ((Boolean) o) {
            LockPatternOverlay.notifyUnlocked(owner);
            return;
        }
        ++owner.attempts;
        // The new count is stored in the overlay's launch intent under retryCountExtra, so it
        // travels with that intent.
        owner.launchIntent.putExtra(owner.retryCountExtra, owner.attempts);
        AppUtils.shake(owner.patternView);
        owner.errorText.setText(owner.context.getString(R.string.app_lock_error));
        YoYo.AnimationComposer viewComposer = YoYo.with(Techniques.SlideInDown);
        viewComposer.duration(500L);
        viewComposer.withListener(new ErrorAnimationListener(owner)).playOn(owner.errorText);

        // Once attempts reach minPatternSize, the Wrong display, retry prompt and delayed
        // hideRunnable are skipped. For example, with minPatternSize 4, misses one to three get
        // the retry prompt and the fourth does not.
        if (owner.attempts >= owner.minPatternSize)
            return;

        owner.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        owner.infoText.setText(R.string.alp_42447968_msg_try_again);
        owner.patternView.postDelayed(owner.hideRunnable, 1000);
    }
}
