/*
 * When the settings row is clicked, builds and shows the relock-delay dialog. It has one label per
 * delay value, preselects CarrotSt.relockDelay, and uses two one-element arrays that the choice
 * listener fills and the OK listener reads.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;

import java.util.HashMap;

final class DelayRelockClickListener implements View.OnClickListener {
    final TextView relockValueView;
    final CarrotSt settings;

    DelayRelockClickListener(CarrotSt settings, TextView relockValueView) {
        this.settings = settings;
        this.relockValueView = relockValueView;
    }

    @Override
    public void onClick(View v) {
        // The options in display order. Each value's label comes from AppUtils.getRelockDelayText.
        long[] delayVal = new long[] {
                -1, 0, 15, 30, 60, 180, 300
        };
        // Maps each delay back to its row so the stored value can be preselected. For example, a
        // stored 30 maps to index 3.
        HashMap<Long, Integer> map = new HashMap<Long, Integer>();
        String[] labels = new String[delayVal.length];
        for (int i = 0; i < delayVal.length; i++) {
            labels[i] = AppUtils.getRelockDelayText(settings, delayVal[i]);
            map.put(delayVal[i], i);
        }
        // The one-element arrays act as shared mutable holders. The choice and confirm listeners
        // receive the same array instances.
        String[] label = new String[] {
                null
        };
        long[] data = new long[] {
                0L
        };
        // map.get gives null for a delay not in delayVal, and unboxing that to int throws.
        // relockDelay must therefore be one of the seven values.
        int checkedItem = map.get(settings.relockDelay);
        // start from the current choice so confirming without a new pick keeps it
        label[0] = labels[checkedItem];
        data[0] = settings.relockDelay;
        AlertDialog.Builder builder = new AlertDialog.Builder(settings)
                .setTitle(settings.getString(R.string.delay_relock_title));
        builder.setSingleChoiceItems(labels, checkedItem, new DelayRelockChoiceListener(settings, label, labels, data, delayVal));
        // Cancel has no listener, so dismissing discards the pick. Only OK commits the holders.
        builder.setPositiveButton(settings.getString(R.string.ok), new DelayRelockConfirmListener(settings, relockValueView, label, data))
                .setNegativeButton(settings.getString(R.string.cancel), null).show();

    }
}
