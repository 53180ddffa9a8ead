/*
 * Toggles the host selector between "power" and "normal" on each click. It swaps the mode icon,
 * check icon, title and summary to match the new mode. Any mode other than "power" switches to
 * power.
 */
package com.bririfen.clean.security.android.boost.view;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import com.bririfen.clean.security.android.boost.R;

final class ModeToggleListener implements View.OnClickListener {
    final BoostModeSelector host;

    ModeToggleListener(BoostModeSelector host) {
        this.host = host;
    }

    public final void onClick(View view) {
        // host.mode must be non-null, because equals is called on it.
        if (host.mode.equals("power")) {
            host.mode = "normal";
            host.modeIcon
                .setImageResource(R.drawable.ic_accessibility_normal);
            host.checkIcon
                .setImageResource(R.drawable.ic_check_normal);
            host.titleText.setText(host.context.getString(R.string.accessibility_normal_boost_title));
            SpannableString spannableString = new SpannableString(host.context.getString(R.string.accessibility_normal_boost_summary));
            // bold the leading "boost" word of the summary
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, host.context.getString(R.string.boost).length() + 1, 0);
            host.summaryText.setText(spannableString);
            // Returning here keeps the power branch below from running after a switch to normal.
            return;
        }
        host.mode = "power";
        host.modeIcon
            .setImageResource(R.drawable.ic_accessibility_power);
        host.checkIcon
            .setImageResource(R.drawable.ic_check_focus);
        host.titleText.setText(host.context.getString(R.string.accessibility_power_boost_title));
        // The power summary text comes from the host's getPowerSummary, with no span added here.
        host.summaryText.setText(host.getPowerSummary());
    }
}
