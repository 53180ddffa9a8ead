/*
 * Shows the charge reminder as a small dialog-style activity, 332 dp wide, and opens it with no
 * transition animation. The close button, the OK button and the checkbox row each get a listener
 * that holds this activity, and one analytics event is logged each time the activity is created.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.appsmanager.ScreenUtils;
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;

public class LockChargeNotifyActivity extends Activity {
    ImageView checkboxIcon;
    /**
     * Starts as true, so the reminder option begins checked.
     */
    boolean checked = true;
    private LinearLayout checkboxLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) ScreenUtils.dpToPx(332F);
        getWindow().setAttributes(layoutParams);
        // Passing 0 for both animations opens the screen with no transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.dialog_charge_reminder);
        checkboxLayout = (LinearLayout)findViewById(R.id.checkbox_layout);
        checkboxIcon = (ImageView)findViewById(R.id.checkbox);
        findViewById(R.id.close_btn).setOnClickListener(new LockChargeCloseListener(this));
        findViewById(R.id.ok_btn).setOnClickListener(new LockChargeConfirmListener(this));
        checkboxLayout.setOnClickListener(new LockChargeCheckboxListener(this));
        AnalyticsTracker.getInstance(this).trackEvent("lockscreen_guide", "notification", "click");
    }

    /**
     * The empty body means the back key does nothing, so only the close and OK buttons can leave.
     */
    @Override
    public void onBackPressed()
    {
    }
}
