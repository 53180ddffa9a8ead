/*
 * Turns a pick in the relock-delay dialog into a stored setting: the chosen label goes into the
 * given TextView, the matching delay is written to default shared preferences as
 * "app_lock_delay_time", an AppLockDelayChangedEvent is posted on the default EventBus, and the
 * activity's delayRelock field takes the same value.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.event.AppLockDelayChangedEvent;
import de.greenrobot.event.EventBus;

final class AppLockDelayChoiceListener implements android.content.DialogInterface.OnClickListener {
    private final AppLockSettingsActivity activity;
    private final String[] delayLabels;
    private final long[] delayValues;
    private final TextView textView;

    /**
     * Labels and values are read at the same index, so the two arrays must line up entry for
     * entry.
     */
    AppLockDelayChoiceListener(AppLockSettingsActivity appLockSettingsActivity, TextView textView, String[] labels, long[] values) {
        this.activity = appLockSettingsActivity;
        this.textView = textView;
        this.delayLabels = labels;
        this.delayValues = values;
    }

    // The arrays are the one-element slots holding the chosen option, so [0] is that choice
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        textView.setText(delayLabels[0]);
        long delay = delayValues[0];
        if (activity != null) {
            // commit() writes synchronously, so the new delay is already stored when the event is
            // posted and any subscriber that reads the preference sees it.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("app_lock_delay_time", delay).commit();
            EventBus.getDefault().post(new AppLockDelayChangedEvent());
        }
        activity.delayRelock = delayValues[0];
    }
}
