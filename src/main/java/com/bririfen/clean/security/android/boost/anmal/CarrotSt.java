/*
 * Settings screen for the app lock. onCreate inflates the layout, sets up the toolbar with a back
 * icon, and wires three controls to listeners in this package. The pattern row opens the
 * pattern-creation screen. The delay row opens a single-choice dialog whose OK result is written
 * back into relockDelay and the value label. The switch stores the hide-track flag in default
 * shared preferences. relockDelay is the state shared with the delay listeners.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;

public class CarrotSt extends BaseActivity {

    private Toolbar         toolbar;
    /**
     * The relock delay
     */
    long relockDelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.setting));

        LinearLayout changePatternIt = (LinearLayout) findViewById(R.id.change_pattern_it);
        changePatternIt.setOnClickListener(new OpenPatternSettingsListener(this));
        LinearLayout delayRelockIt = (LinearLayout) findViewById(R.id.delay_relock_item);
        TextView relockValue = (TextView) findViewById(R.id.delay_relock_value);
        // The stored delay is read before the label and the listener are set up, so both start
        // from it.
        relockDelay = AppUtils.getRelockDelay(this);
        relockValue.setText(AppUtils.getRelockDelayText(this, relockDelay));
        delayRelockIt.setOnClickListener(new DelayRelockClickListener(this, relockValue));

        SwitchCompat hideTrackSw = (SwitchCompat) findViewById(R.id.hide_lock_switcher);
        hideTrackSw.setChecked(AppUtils.isHideLockEnabled(this));
        hideTrackSw.setOnCheckedChangeListener(new HideTrackCheckListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r;
        switch (item.getItemId()) {
            // The toolbar's back icon reports as android.R.id.home. Finishing here returns to the
            // previous screen.
            case android.R.id.home:
                finish();
                r = true;
                break;
            default:
                r = super.onOptionsItemSelected(item);
                break;
        }
        return r;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
