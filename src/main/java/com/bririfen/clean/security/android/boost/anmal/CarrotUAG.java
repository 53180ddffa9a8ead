/*
 * Guide screen that asks for usage access for the app locker. The guide button and the quit
 * dialog's continue button both request access through UsageAccessUtils. Each creates a
 * FloatingView on first use and keeps it in lockOverlay, which GuideButtonClickListener also reads
 * and sets. Back and the toolbar up arrow show the quit dialog instead of leaving. When the result
 * for request code 103 arrives, an attached overlay is dismissed. If access is now granted, a
 * FlagHolder(true) event is posted and the screen finishes; quitting posts FlagHolder(false).
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import android.content.DialogInterface;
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
import com.bririfen.clean.security.android.boost.event.FlagHolder;
import com.bririfen.clean.security.android.boost.view.FloatingView;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import de.greenrobot.event.EventBus;

public class CarrotUAG extends BaseActivity {
    private Toolbar toolbar;
    /**
     * Created lazily and reused across requests. It is cleared only after onActivityResult
     * dismisses an attached overlay.
     */
    FloatingView lockOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_lock_guide);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.apps_locker));

        TextView guideSummaryView = (TextView) findViewById(R.id.guide_summary);
        // The summary string takes the app name as its format argument.
        guideSummaryView.setText(getString(R.string.app_lock_guide_summary, getString(R.string.app_name)));

        View okView = findViewById(R.id.lock_guide_btn_layout);
        okView.setOnClickListener(new GuideButtonClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r;
        switch (item.getItemId()) {
            case android.R.id.home:
                showQuitDialog();
                r = true;
                break;
            default:
                r = super.onOptionsItemSelected(item);
                break;
        }
        return r;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r;
        // Back is consumed, so it opens the quit dialog instead of finishing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            r = true;
        } else {
            r = super.onKeyDown(keyCode, event);
        }
        return r;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows an empty options menu, leaving only the up
        // arrow.
        menu.clear();
        return true;
    }

    /**
     * Show the quit dialog
     */
    private void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_lock_guide_quit_dialog_title);
        builder.setMessage(R.string.app_lock_guide_quit_dialog_summary);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The counterpart of the FlagHolder(true) posted from onActivityResult, sent just
                // before the guide closes without access.
                EventBus.getDefault().post(new FlagHolder(false));
                finish();
            }
        });
        builder.setPositiveButton(R.string.continue_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continue requests access only when it is still missing. Otherwise it just closes
                // the dialog and leaves the guide open.
                if (!UsageAccessUtils.hasUsageAccess(CarrotUAG.this)) {
                    if (lockOverlay == null) {
                        lockOverlay = new FloatingView(CarrotUAG.this, getWindowManager());
                    }
                    UsageAccessUtils.requestUsageAccess(CarrotUAG.this, lockOverlay);
                }
                dialog.dismiss();
            }
        });
        AlertDialog quitDialog = builder.create();
        quitDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored here.
        if (requestCode == 103) {
            if (lockOverlay != null) {
                // An overlay that is not attached is kept and reused on the next request.
                if (lockOverlay.isAttached) {
                    lockOverlay.dismiss();
                    lockOverlay = null;
                }
            }
            // Without access the guide stays open, so the user can try again or quit.
            if (UsageAccessUtils.hasUsageAccess(this)) {
                EventBus.getDefault().post(new FlagHolder(true));
                finish();
            }
        }
    }

}
