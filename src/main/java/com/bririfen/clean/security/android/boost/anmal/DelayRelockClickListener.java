package com.bririfen.clean.security.android.boost.anmal;

import android.support.v7.a.e_2;
import android.view.View;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.util.PrefsUtils;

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
        // The options in display order. Each value's label comes from PrefsUtils.getDelayLabel.
        long[] delayVal = new long[] {
                -1, 0, 15, 30, 60, 180, 300
        };
        // Maps each value to its row, e.g. 60 gives 4 and 300 gives 6, so the current delay can be
        // preselected.
        HashMap<Long, Integer> map = new HashMap<Long, Integer>();
        String[] labels = new String[delayVal.length];
        for (int i = 0; i < delayVal.length; i++) {
            labels[i] = PrefsUtils.getDelayLabel(settings, delayVal[i]);
            map.put(delayVal[i], i);
        }
        // One-element arrays are shared with the choice and confirm listeners, so a row tapped in
        // the dialog reaches the OK handler.
        String[] label = new String[] {
                null
        };
        long[] data = new long[] {
                0L
        };
        int checkedItem = map.get(settings.relockDelay);
        // start from the current choice so confirming without a new pick keeps it
        label[0] = labels[checkedItem];
        data[0] = settings.relockDelay;
        e_2.a_2 builder = new e_2.a_2(settings)
                .a(settings.getString(R.string.delay_relock_title));
        builder.a.s = labels;
        builder.a.u = new DelayRelockChoiceListener(settings, label, labels, data, delayVal);
        builder.a.F = checkedItem;
        builder.a.E = true;
        // Cancel has no listener, so the shared arrays, the preference and relockDelay stay as
        // they were.
        builder.a(settings.getString(R.string.ok), new DelayRelockConfirmListener(settings, relockValueView, label, data))
                .b(settings.getString(R.string.cancel), null).c();

    }
}
