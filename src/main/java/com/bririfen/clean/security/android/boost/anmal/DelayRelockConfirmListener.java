/*
 * Applies the chosen relock delay when OK is pressed. The label goes into the settings row, the
 * delay is saved under app_lock_delay_time in default shared preferences, an
 * AppLockDelayChangedEvent is posted, and CarrotSt.relockDelay is updated so the next dialog
 * preselects it.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.event.AppLockDelayChangedEvent;
import de.greenrobot.event.EventBus;

final class DelayRelockConfirmListener implements DialogInterface.OnClickListener {
    final CarrotSt settings;
    final String[] selectedLabel;
    final long[] selectedDelay;
    final TextView relockValueView;

    DelayRelockConfirmListener(CarrotSt settings, TextView relockValueView, String[] selectedLabel,
                               long[] selectedDelay) {
        this.settings = settings;
        this.relockValueView = relockValueView;
        this.selectedLabel = selectedLabel;
        this.selectedDelay = selectedDelay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        relockValueView.setText(selectedLabel[0]);
        long delay = selectedDelay[0];
        if (settings != null) {
            // commit writes synchronously, so the preference is stored before the event is posted.
            PreferenceManager.getDefaultSharedPreferences(settings).edit()
                    .putLong("app_lock_delay_time", delay).commit();
            EventBus.getDefault().post(new AppLockDelayChangedEvent());
        }
        settings.relockDelay = selectedDelay[0];
    }
}
