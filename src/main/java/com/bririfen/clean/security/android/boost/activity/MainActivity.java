/*
 * Main home screen with a toolbar-driven drawer, a balloon ad view and a layered back-key policy.
 * onCreate sets up the UI, makes a clean shortcut once, starts an update check, may show the torch
 * notification, registers for EventBus events, and posts a service-binding task 15 s later on the
 * toolbar. EventBus events can finish the screen, restart it after a locale change, or open
 * AppsStatusManagerActivity. onDestroy undoes each of these setup steps: it cancels the update
 * task, releases the ad loader, unregisters from EventBus, drops the pending bind task, and
 * unbinds and stops CleanerService if it was bound.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppDialogManager;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.dialog.FlashController;
import com.bririfen.clean.security.android.boost.dialog.ReferrerUtil;
import com.bririfen.clean.security.android.boost.dialog.ShortcutUtils;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.bririfen.clean.security.android.boost.event.CoolDoneEvent;
import com.bririfen.clean.security.android.boost.event.FinishEvent;
import com.bririfen.clean.security.android.boost.event.ItemTitle;
import com.bririfen.clean.security.android.boost.event.LocaleChangedEvent;
import com.bririfen.clean.security.android.boost.receiver.TorchNotificationBuilder;
import com.bririfen.clean.security.android.boost.service.CleanerService;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.ad.strategy.types.StrategyAd;
import com.fw.basemodules.utils.AdHelper;
import com.fw.basemodules.utils.SystemUtils;
import com.fw.basemodules.view.BalloonsView;
import de.greenrobot.event.EventBus;

public class MainActivity extends AppCompatBaseActivity {
    AppDialogManager cleanTaskManager;
    BalloonsView balloonView;
    AdHelper adHelper;

    private Toolbar toolbar;

    /**
     * Set by the first back press that shows no ad, so that press only shows a toast and the next
     * one finishes; it is never reset here.
     */
    boolean exitHintShown;

    CleanerService cleanerService;
    /**
     * The same connection instance must be passed to unbindService in onDestroy, so it is created
     * once per activity.
     */
    ServiceConnection cleanerServiceConnection = new MainServiceConnection(this);
    /**
     * Set in onStop and not cleared, so onResume skips the ad refresh on the first resume and
     * refreshes on every resume after any stop.
     */
    private boolean wasStopped = false;

    private AdHelper.Listener balloonAdListener = new MainEggListener(this);

    /**
     * Both runnables are posted on the toolbar's handler. resumeTask runs 500 ms after each resume
     * and is removed in onStop; bindServiceTask runs 15 s after creation and is removed in
     * onDestroy.
     */
    private Runnable resumeTask = new MainRatingPromptRunnable(this);
    private Runnable bindServiceTask = new MainBindServiceRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        cleanTaskManager = AppDialogManager.create(this);

        balloonView = (BalloonsView) findViewById(R.id.balloon_view);

        drawerLayout.addDrawerListener(new MainDrawerListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        SharedPreferences preferences = getSharedPreferences("aos", Context.MODE_PRIVATE);
        // The "aos" preference flag gates shortcut creation; while it reads false, the shortcut is
        // created again on every launch.
        if (!preferences.getBoolean("is_created_clean_shortcut", false)) {
            Intent intent = getIntent();
            intent.getAction();
            AppUtils.createCleanShortcut(getApplicationContext());
        }

        initDrawer();

        if (!ShortcutUtils.hasShortcut(this)) {
            AppUtils.setLauncherIcon(this, true);
        }

        AppDialogManager manager = cleanTaskManager;
        // UpdateCheckTask is an inner class of AppDialogManager, so it is built through the
        // manager instance. It is stored in updateTask so onDestroy can cancel it.
        manager.updateTask = manager.new UpdateCheckTask();
        manager.updateTask.execute(new Void[0]);
        // show torch if needed
        if (AppUtils.isNotificationToggleEnabled(this)) {
            TorchNotificationBuilder.showTorchNotification(this, FlashController.getInstance(this).isTorchOn());
        }

        // adHelper must exist before onCreateOptionsMenu runs, because that method reads its menu
        // flags and state.
        adHelper = new AdHelper(this, balloonView, balloonAdListener);
        adHelper.backgroundRes = R.drawable.ad_dialog_btn_background;

        EventBus.getDefault().register(this);

        toolbar.postDelayed(bindServiceTask, 15000);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ReferrerUtil.sendStats(this, "stat/login", null,  null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        adHelper.menu = menu;
        // The menu ad is shown only when menu ads are enabled and either adState is 0, or adState
        // is 1 and an ad has already loaded.
        if (adHelper.menuAdEnabled && ((adHelper.adState == 1 && adHelper.adLoaded) || adHelper.adState == 0)) {
            adHelper.show();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handles action bar item clicks
        boolean result = false;
        // The up arrow enabled in onCreate opens the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            openDrawer();
            result = true;
        } else if (item.getItemId() == R.id.action_ignore_list) {
            Intent task = new Intent(this, AppsStatusManagerActivity.class);
            task.putExtra("PAGE_TARGET", 1);
            startActivity(task);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back is handled in priority order: a visible, shown balloon is hidden first; otherwise
        // an open drawer is closed; otherwise an ad is tried; otherwise the double-press exit
        // applies. Each branch consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (balloonView != null && balloonView.getVisibility() == View.VISIBLE && balloonView.shown) {
                // hide balloon if it's there
                balloonView.hide(false);
                result = true;
            } else if (isDrawerOpen()) {
                closeDrawer();
                result = true;
            } else {
                // show ads
                boolean showExternalAd = false;
                // Ad-free users skip the strategy ad entirely and fall straight to the exit hint
                // logic.
                if (!SystemUtils.isAdFree(this)) {
                    StrategyManager strategyManager = StrategyManager.getInstance(this);
                    StrategyAd ad = (StrategyAd) strategyManager.getStrategy(StrategyAd.class);
                    if (ad != null) {
                        boolean shown = strategyManager.canShow(ad, null);
                        if (shown) {
                            ad.show();
                            showExternalAd = true;
                        }
                    }
                }

                // When the strategy ad was shown, LockChargeNotifyActivity is started as well and
                // the activity stays open.
                if (showExternalAd) {
                    Intent intent = new Intent(this, LockChargeNotifyActivity.class);
                    startActivity(intent);
                }

                // ad shown or show hint
                if (showExternalAd) {
                    result = true;
                } else if (!exitHintShown) {
                    exitHintShown = true;
                    Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                    result = true;
                } else {
                    // actually go back if user hit back twice
                    finish();
                    result = true;
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        toolbar.postDelayed(resumeTask, 500);

        if (wasStopped) {
            adHelper.refresh();
        }
    }


    public void onEventMainThread(CoolDoneEvent event) {
    }
    public void onEventMainThread(FinishEvent event) {
        if (event != null) {
            finish();
        }
    }
    /**
     * The event label is compared case-insensitively with this app's package name. A match opens
     * page 2 of AppsStatusManagerActivity and adds isShowAuthorityPage when usage access is
     * missing. Any other non-null label sends the task to the background. A null label does
     * nothing.
     */
    public void onEventMainThread(ItemTitle event) {
        if (event != null) {
            final String packageName = event.label;
            if (packageName != null && packageName.equalsIgnoreCase(getPackageName())) {
                Intent task = new Intent(this, AppsStatusManagerActivity.class);
                task.putExtra("PAGE_TARGET", 2);
                if (!UsageAccessUtils.hasUsageAccess(this)) {
                    task.putExtra("isShowAuthorityPage", true);
                }
                startActivity(task);
            } else if (packageName != null && !packageName.equalsIgnoreCase(getPackageName())) {
                moveTaskToBack(false);
            }
        }
    }

    public void onEventMainThread(LocaleChangedEvent event) {
        if (event != null) {
            // The activity restarts with its own intent so the new instance loads resources in the
            // changed locale.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppDialogManager manager = cleanTaskManager;
        if (manager.updateTask != null) {
            manager.updateTask.cancel();
        }
        AdHelper helper = adHelper;
        // The ad listener is unregistered before loader id 109 is destroyed, so no callback
        // reaches a destroyed loader.
        if (helper.adLoader != null) {
            helper.adLoader.unregisterListener(109, helper.adListener);
            helper.adLoader.destroy(109);
        }
        EventTracker.flush(this);

        EventBus.getDefault().unregister(this);
        toolbar.removeCallbacks(bindServiceTask);

        if (cleanerService != null) {
            // unbindService throws IllegalArgumentException when the connection is not bound, so
            // the call is guarded; the service is stopped either way.
            try {
                unbindService(cleanerServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopService(new Intent(this, CleanerService.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
        toolbar.removeCallbacks(resumeTask);
    }

}
