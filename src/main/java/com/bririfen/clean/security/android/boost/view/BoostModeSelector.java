/*
 * Inflates boost_mode_selector into itself and starts in the power state. mode holds "power", and
 * the icon, check mark, title and bold-prefixed summary are set to match. Clicks on the row and on
 * the action button go to ModeToggleListener and ActionClickListener. Both get this view, so they
 * share its mode field and child views.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

/**
 * Content of the boost-mode dialog: one row that ModeToggleListener flips between "power" and
 * "normal", and a button that ActionClickListener reports to listener with the mode shown.
 */
public final class BoostModeSelector extends LinearLayout {

    public interface Listener {
        void onModeSelected(String mode);
    }

    final Context context;
    /**
     * Starts as "power" to match the views set in the constructor. The field and the views must
     * change together, or the reported mode and the shown state disagree.
     */
    String mode = "power";
    ImageView modeIcon;
    ImageView checkIcon;
    TextView titleText;
    TextView summaryText;
    Listener listener;

    public BoostModeSelector(Context context, Listener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // attachToRoot true adds the layout's views as children of this LinearLayout, which is why
        // the findViewById calls below find them on this.
        LayoutInflater.from(context).inflate(R.layout.boost_mode_selector, this, true);
        modeIcon = (ImageView) findViewById(R.id.boost_mode_icon);
        checkIcon = (ImageView) findViewById(R.id.boost_mode_check);
        titleText = (TextView) findViewById(R.id.boost_mode_title);
        summaryText = (TextView) findViewById(R.id.boost_mode_summary);
        modeIcon.setImageResource(R.drawable.ic_accessibility_power);
        checkIcon.setImageResource(R.drawable.ic_check_focus);
        titleText.setText(R.string.accessibility_power_boost_title);
        summaryText.setText(getPowerSummary());
        findViewById(R.id.boost_mode_row).setOnClickListener(new ModeToggleListener(this));
        findViewById(R.id.boost_mode_action).setOnClickListener(new ActionClickListener(this));
    }

    /** The power summary with its leading "Power boost" in bold. */
    final CharSequence getPowerSummary() {
        SpannableString summary = new SpannableString(context.getString(R.string.accessibility_power_boost_summary));
        // The bold span covers as many characters as the title string has. For example, an
        // 11-character title bolds summary characters 0 to 10. The summary must be at least that
        // long or setSpan throws.
        summary.setSpan(new StyleSpan(Typeface.BOLD), 0, context.getString(R.string.accessibility_power_boost_title).length(), 0);
        return summary;
    }
}
