/*
 * Guides the user to grant usage access for the app lock. The screen shows a summary naming the
 * app and a button whose listener starts the request. Both the Back key and the toolbar's back
 * icon open a quit dialog instead of leaving directly. When a result arrives for request code 103,
 * any attached overlayView is dismissed and usage access is checked again. If access is now
 * granted, a FlagHolder(true) is posted on the default EventBus and the activity finishes.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.bririfen.clean.security.android.boost.event.FlagHolder;
import com.bririfen.clean.security.android.boost.view.FloatingView;
import de.greenrobot.event.EventBus;

public class AppLockUsageAccessGuideActivity extends BaseActivity {


    private Toolbar toolbar;
    /**
     * Package-private, and read only in onActivityResult.
     */
    FloatingView overlayView;

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_apps_lock_guide);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.apps_locker));

        TextView guideMsg = (TextView)findViewById(R.id.guide_summary);
        guideMsg.setText(getString(R.string.app_lock_guide_summary, getString(R.string.app_name)));

        View openUsageSetting = findViewById(R.id.lock_guide_btn_layout);
        openUsageSetting.setOnClickListener(new UsageAccessGuideClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through the same quit dialog as the Back key, so both ways out ask
                // first.
                showQuitDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the activity is not finished here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows the menu with no items.
        menu.clear();
        return true;
    }

    private void showQuitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_lock_guide_quit_dialog_title);
        builder.setMessage(R.string.app_lock_guide_quit_dialog_summary);
        UsageAccessDialogCancelListener cancelListener = new UsageAccessDialogCancelListener(this);
        // The negative button is labelled quit and the positive button continue. Each gets its own
        // listener object bound to this activity.
        builder.setNegativeButton(R.string.quit, cancelListener);
        UsageAccessDialogOkListener okListener = new UsageAccessDialogOkListener(this);
        builder.setPositiveButton(R.string.continue_btn, okListener);
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //handle usage access request result
        if(requestCode == 103){
            if(overlayView != null){
                // The overlay is dismissed and cleared only while it is attached; one not yet
                // attached stays referenced.
                if(overlayView.isAttached) {
                    overlayView.dismiss();
                    overlayView = null;
                }
            }
            //check usage access permission again
            if(UsageAccessUtils.hasUsageAccess(this)){
                // The event is posted before finish, so subscribers learn about the grant even as
                // this screen closes.
                EventBus.getDefault().post(new FlagHolder(true));
                finish();
            }
        }
    }
}
