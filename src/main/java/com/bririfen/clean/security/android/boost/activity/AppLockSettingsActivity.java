/*
 * Drives the app-lock settings screen, with a change-pattern row, a relock-delay row and a
 * hide-lock switch. onCreate loads the stored delay into delayRelock and shows its label. A tap on
 * the delay row reaches showRelockDelayDialog, which preselects that same value. The dialog shares
 * one-element arrays between its choice listener and its confirm listener, so that both see the
 * same pending pick.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;

import java.util.HashMap;

public class AppLockSettingsActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Package-private so that the static dialog method can read it. It must hold one of the seven
     * delays in showRelockDelayDialog before the dialog opens.
     */
    long delayRelock;

    // Shows a single-choice dialog of relock delays; the confirm button applies the chosen one.
    static void showRelockDelayDialog(AppLockSettingsActivity activity, TextView delayRelockValueView) {
        // The loop bound and the label array size are both 7 and must change together with this
        // table.
        long[] delays = {-1L, 0L, 15L, 30L, 60L, 180L, 300L};
        HashMap<Long, Integer> indexByDelay = new HashMap<>();
        String[] labels = new String[7];
        for (int i = 0; i < 7; i++) {
            long delay = delays[i];
            labels[i] = AppUtils.getRelockDelayText(activity, delay);
            // The map lets the stored delay be turned back into a list position. For example, a
            // delay of 30 maps to index 3.
            indexByDelay.put(delay, i);
        }
        // Single-element arrays give the select and confirm listeners shared mutable slots.
        String[] selectedLabel = new String[1];
        long[] selectedDelay = new long[1];
        // The lookup is unboxed, so a delayRelock that is not in the delays table gives null here
        // and throws a NullPointerException.
        int checkedIndex = indexByDelay.get(activity.delayRelock);
        // Start from the current choice, so OK without a new pick keeps it.
        selectedLabel[0] = labels[checkedIndex];
        selectedDelay[0] = activity.delayRelock;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.delay_relock_title));
        AppLockDialogSelectListener selectListener =
                new AppLockDialogSelectListener(activity, selectedLabel, labels, selectedDelay, delays);
        builder.setSingleChoiceItems(labels, checkedIndex, selectListener);
        // The negative button has no listener, so it only dismisses the dialog and leaves the
        // pending pick unused.
        builder.setPositiveButton(activity.getString(R.string.ok),
                        new AppLockDelayChoiceListener(activity, delayRelockValueView, selectedLabel, selectedDelay))
                .setNegativeButton(activity.getString(R.string.cancel), null).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.setting));

        LinearLayout changePasswordView = (LinearLayout) findViewById(R.id.change_pattern_it);
        changePasswordView.setOnClickListener(new AppLockChangePatternClickListener(this));

        LinearLayout delayRelockView = (LinearLayout)findViewById(R.id.delay_relock_item);
        TextView delayRelockValueView = (TextView)findViewById(R.id.delay_relock_value);
        // This has to run before the row's listener exists, because the dialog preselects from
        // this field.
        delayRelock = AppUtils.getRelockDelay(this);
        delayRelockValueView.setText(AppUtils.getRelockDelayText(this, delayRelock));
        delayRelockView.setOnClickListener(new AppLockRelockDelayClickListener(this, delayRelockValueView));

        SwitchCompat switcher = (SwitchCompat)findViewById(R.id.hide_lock_switcher);
        // The switch is set before its listener is attached, so the initial state does not trigger
        // the listener.
        switcher.setChecked(AppUtils.isHideLockEnabled(this));
        switcher.setOnCheckedChangeListener(new AppLockHideTrackListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
