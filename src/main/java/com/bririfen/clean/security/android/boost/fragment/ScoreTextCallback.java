/*
 * Rewrites HomeFragment's junk notice on each animation frame, highlighting one part of the text
 * through AppUtils.setHighlightText at 1.6 scale. The mode fixed at construction picks the format.
 * Mode 1 turns the animated integer into a formatted size, and any other mode shows it as a plain
 * megabyte count whose color switches at 300.
 */
package com.bririfen.clean.security.android.boost.fragment;

import android.content.res.Resources;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.nineoldandroids.animation.ValueAnimator;

final class ScoreTextCallback implements ValueAnimator.AnimatorUpdateListener {
    final HomeFragment fragment;
    /**
     * 1 selects the size format; every other value selects the plain "MB" format.
     */
    final int mode;

    ScoreTextCallback(final HomeFragment fragment, final int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Any exception here is swallowed and the notice keeps its previous text. That includes a
        // ClassCastException when getAnimatedValue() is not an Integer.
        try {
            final int lowColor = R.color.progress_score_low;
            if (this.mode == 1) {
                // the animated value counts steps of 10 MB
                final String[] size = AppUtils.formatSizeParts(((Integer) animation.getAnimatedValue()).intValue() * 10 * 1024 * 1024L);
                // The first part returned by formatSizeParts is highlighted inside both parts
                // joined. Example: an animated value of 5 becomes 5 * 10 * 1024 * 1024 = 52428800
                // bytes before formatting.
                AppUtils.setHighlightText(this.fragment.getActivity(), this.fragment.junkNotice, 1.6f, size[0], size[0] + size[1], lowColor);
            }
            else {
                final int intValue = (int) animation.getAnimatedValue();
                // Example: 299 shows "299MB" with the gray resource, while 300 or more uses the
                // low-score resource.
                AppUtils.setHighlightText(this.fragment.getActivity(), this.fragment.junkNotice, 1.6f, String.valueOf(intValue), intValue + "MB", (intValue >= 300) ? lowColor : R.color.home_notice_txt_gray);
                TextView junkNotice;
                Resources resources;
                int colorRes;
                if (intValue >= 300) {
                    junkNotice = this.fragment.junkNotice;
                    resources = this.fragment.getResources();
                    colorRes = lowColor;
                }
                else {
                    junkNotice = this.fragment.junkNotice;
                    resources = this.fragment.getResources();
                    colorRes = R.color.home_notice_txt_gray;
                }
                // Applies the same threshold rule to the whole notice's text color, using the
                // resource already passed to setHighlightText.
                junkNotice.setTextColor(resources.getColor(colorRes));
            }
        }
        catch (Exception ex) {}
    }
}
