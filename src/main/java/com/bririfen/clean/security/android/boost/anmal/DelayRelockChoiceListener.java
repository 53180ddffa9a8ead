/*
 * Records the row tapped in the relock-delay dialog. It writes the row's label and delay into
 * one-element arrays shared with DelayRelockClickListener and DelayRelockConfirmListener; nothing
 * is saved until OK runs.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.content.DialogInterface;

final class DelayRelockChoiceListener implements DialogInterface.OnClickListener{
    final CarrotSt settings;
    final String[] selectedLabel;
    final String[] labels;
    final long[] selectedDelay;
    final long[] delays;
    DelayRelockChoiceListener(CarrotSt settings, String[] selectedLabel, String[] labels,
                              long[] selectedDelay, long[] delays) {
        this.settings = settings;
        this.selectedLabel = selectedLabel;
        this.labels = labels;
        this.selectedDelay = selectedDelay;
        this.delays = delays;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes labels and delays in parallel, so both arrays must share order and length.
        selectedLabel[0] = labels[which];
        selectedDelay[0] = delays[which];
    }
}
