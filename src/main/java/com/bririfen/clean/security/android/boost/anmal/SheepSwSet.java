/*
 * Swipe settings screen. A switch shows whether SwipeManager is enabled, and on change it saves
 * "se_sh" and then starts or stops the manager. The trigger row opens a SwipeTriggerDialog sized
 * to its own width. The panels row's visibility follows the mode taken from the intent.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.traff.SwipeTriggerDialog;
import com.fw.basemodules.ad.config.placement.AdPlacement;
import com.fw.si.SwipeManager;
import com.fw.si.settings.SwipeSettings;

public class SheepSwSet extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Display mode. A value of 1 hides the panels row; any other value shows it.
     */
    private int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sw_settings);
        // When the intent carries a mode it is used as given. Without one, an ad placement is
        // loaded and mode becomes 2, so the panels row is shown.
        if (getIntent().hasExtra("mode")) {
            mode = getIntent().getIntExtra("mode", 1);
        } else {
            AdPlacement locker = new AdPlacement(getApplication());
            locker.load();
            mode = 2;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.swipe_settings));
        SwitchCompat swipeSwitcher = (SwitchCompat) findViewById(R.id.swipe_switcher);
        SwipeManager.getInstance();
        swipeSwitcher.setChecked(SwipeManager.isEnabled());
        swipeSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwipeManager swipeManager = SwipeManager.getInstance();
                // The preference is written before start or stop runs. This way the saved state
                // matches the switch even if the manager call fails.
                SwipeSettings.getInstance().prefs.edit().putBoolean("se_sh", isChecked).apply();
                if (isChecked) {
                    swipeManager.start();
                } else {
                    swipeManager.stop();
                }
            }
        });
        findViewById(R.id.trigger_method).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeTriggerDialog dialog = new SwipeTriggerDialog(SheepSwSet.this);
                // Width and gravity are set on the window before show, so the dialog opens
                // centered at dialogWidth and sized to its content in height.
                Window window = dialog.baseDialog.getWindow();
                window.setLayout(dialog.dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                dialog.baseDialog.show();
            }
        });
        // Mode 1 hides the panels settings
        findViewById(R.id.panels_setting).setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }
}
