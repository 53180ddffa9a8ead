/*
 * Main home screen with a navigation drawer, toolbar menu and balloon ad view that also starts
 * background work: an update check, an optional torch notification and, 15 seconds after creation,
 * a bind to CleanerService that scans once connected if usage access is granted. It registers on
 * EventBus in onCreate and unregisters in onDestroy, reacting on the main thread to finish,
 * locale-change and package-label events. The back key walks a fixed order of expanded balloon,
 * open drawer, interstitial ad and a two-press exit, while onResume and onStop schedule and cancel
 * a delayed rating check.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.AppCompatBaseActivity;
import com.bririfen.clean.security.android.boost.activity.LockChargeNotifyActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.event.FinishEvent;
import com.bririfen.clean.security.android.boost.event.CoolDoneEvent;
import com.bririfen.clean.security.android.boost.event.LocaleChangedEvent;
import com.bririfen.clean.security.android.boost.event.ItemTitle;
import com.bririfen.clean.security.android.boost.receiver.TorchNotificationBuilder;
import com.bririfen.clean.security.android.boost.service.CleanerService;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.bririfen.clean.security.android.boost.dialog.AppDialogManager;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.dialog.FlashController;
import com.fw.basemodules.ad.pool.AdPool;
import com.fw.basemodules.ad.pool.type.InterstitialAd;
import com.fw.basemodules.helper.AdSwitch;
import com.fw.basemodules.helper.BalloonAdHelper;
import com.fw.basemodules.stats.ActivityTracker;
import com.fw.basemodules.view.AudiBlV;
import de.greenrobot.event.EventBus;

public class Lion extends AppCompatBaseActivity {

    /**
     * Created in onCreate before the menu is built; onCreateOptionsMenu reads its showMode and
     * adLoaded, and onDestroy releases its loader.
     */
    BalloonAdHelper adHelper;
    AudiBlV balloonView;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; onDestroy unbinds and
     * stops the service only when it is set.
     */
    CleanerService cleanerService;
    private Toolbar toolbar;
    private AppDialogManager dialogManager;
    private boolean stopped = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            cleanerService = ((CleanerService.CleanerServiceBinder) service).getService();
            // Binding alone does not scan. A scan starts only when usage access is granted at
            // connect time.
            if (UsageAccessUtils.hasUsageAccess(Lion.this)) {
                cleanerService.startCleaning();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            cleanerService = null;
        }
    };
    /**
     * Never cleared in the shown code, so after the first hint every later back press that reaches
     * the exit step finishes the activity.
     */
    boolean exitHintShown;
    /**
     * canClean reports whether a rating prompt is due and onClean shows the rating dialog with
     * false and 0L; the balloon helper decides when to call them.
     */
    private BalloonAdHelper.Listener adListener = new BalloonAdHelper.Listener() {

        @Override
        public final void onEggShown() {
            EventTracker.trackEvent(Lion.this, "homepage", "egg");
        }

        @Override
        public final boolean canClean() {
            return dialogManager.shouldShowRating();
        }

        @Override
        public final void onClean() {
            dialogManager.showRatingDialog(false, 0L);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        dialogManager = AppDialogManager.create(this);
        balloonView = (AudiBlV) findViewById(R.id.balloon_view);

        // drawer
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public final void onDrawerSlide(View view, float slideOffset) {
                drawerToggle.onDrawerSlide(view, slideOffset);
            }

            @Override
            public final void onDrawerOpened(View view) {
                drawerToggle.onDrawerOpened(view);
            }

            @Override
            public final void onDrawerClosed(View view) {
                drawerToggle.onDrawerClosed(view);
            }
        });

        // toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar().setTitle(getString(R.string.app_name));
        SharedPreferences prefs = getSharedPreferences("aos", Context.MODE_PRIVATE);
        // The shortcut is created only while the stored flag is false; this method does not set
        // the flag itself.
        boolean shortcutCreated = prefs.getBoolean("is_created_clean_shortcut", false);
        if (!shortcutCreated) {
            AppUtils.createCleanShortcut(getApplicationContext());
        }
        initDrawer();

        // A fresh update check is started on every create. onDestroy stops whichever one is current.
        this.dialogManager.updateTask = this.dialogManager.new UpdateCheckTask();
        this.dialogManager.updateTask.execute(new Void[0]);

        // The torch notification is refreshed with the current torch state only when the
        // notification toggle setting is on.
        if (AppUtils.isNotificationToggleEnabled(this)) {
            FlashController flashController = FlashController.getInstance(this);
            TorchNotificationBuilder.showTorchNotification(this, flashController.isTorchOn());
        }

        this.adHelper = new BalloonAdHelper(this, this.balloonView, this.adListener);
        this.adHelper.buttonBackground = R.drawable.ad_dialog_btn_background;

        // Paired with the unregister call in onDestroy. The onEventMainThread methods below take the
        // events.
        EventBus.getDefault().register(this);
        // Binding waits 15 seconds; onDestroy removes the runnable, so a screen closed sooner
        // never binds.
        toolbar.postDelayed(bindRunnable, 15 * 1000);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityTracker.onCreated(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.home_menu, menu);
        this.adHelper.menu = menu;
        if (this.adHelper.isEnabled(this.adHelper.context)) {
            // && binds tighter than ||, so the entry shows when showMode is 0, or when showMode is
            // 1 and an ad has loaded; other modes never show it here.
            if (this.adHelper.showMode == 1 && this.adHelper.adLoaded || this.adHelper.showMode == 0) {
                this.adHelper.showMenuEntry();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home toggles the drawer and reports the item as handled; the ignore-list item opens
        // BearSMg on page 1 but still returns false, as does any other item.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                toggleDrawer();
                break;
            case R.id.action_ignore_list:
                Intent ignoreListIntent = new Intent(this, BearSMg.class);
                ignoreListIntent.putExtra("PAGE_TARGET", 1);
                startActivity(ignoreListIntent);
                ret = false;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            // Back handling order: collapse an expanded balloon, else close an open drawer, else
            // try an interstitial, else the two-press exit. The back key is always consumed.
            if (balloonView != null && balloonView.getVisibility() == View.VISIBLE && balloonView.expanded) {
                balloonView.setExpanded(false);
            } else if (this.isDrawerOpen()) {
                closeDrawer();
            } else {
                boolean honorKillApp = false;
                // The interstitial is tried only when the app is not ad-free and the pool both
                // holds one and allows showing it.
                if (!AdSwitch.isAdFree(this)) {
                    AdPool adManager = AdPool
                            .getInstance(this);
                    InterstitialAd interstitial = adManager.get(InterstitialAd.class);
                    if (interstitial != null
                            && adManager.canShow(interstitial, null)) {
                        interstitial.show();
                        honorKillApp = true;
                    }
                }
                // When the ad shows, LockChargeNotifyActivity is started and this activity stays
                // open; the exit hint is neither shown nor counted.
                if (honorKillApp) {
                    Intent killIntent = new Intent(this, LockChargeNotifyActivity.class);
                    startActivity(killIntent);
                }

                if (!honorKillApp) {
                    // The first press that reaches here shows the hint and sets the flag; the
                    // second press finishes.
                    if (!exitHintShown) {
                        exitHintShown = true;
                        Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        this.finish();
                    }
                }
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules the rating check 500 ms later; onStop removes it, so a screen left
        // within that time shows nothing.
        toolbar.postDelayed(checkRunnable, 500);
    }

    public void onEventMainThread(final CoolDoneEvent event) {
    }

    public void onEventMainThread(final FinishEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * A label equal to this app's package, ignoring case, opens BearSMg on page 2, adding
     * isShowAuthorityPage when usage access is missing. Any other non-null label sends the task to
     * the background, and a null label does nothing.
     */
    public void onEventMainThread(final ItemTitle event) {
        if (event != null) {
            String packageName = event.label;
            if (packageName != null
                    && packageName.equalsIgnoreCase(getPackageName())) {
                Intent intent = new Intent(this, BearSMg.class);
                intent.putExtra("PAGE_TARGET", 2);
                if (!UsageAccessUtils.hasUsageAccess(this)) {
                    intent.putExtra("isShowAuthorityPage", true);
                }
                startActivity(intent);
            } else if (packageName != null
                    && !packageName.equalsIgnoreCase(getPackageName())) {
                moveTaskToBack(false);
            }
        }

    }

    public void onEventMainThread(final LocaleChangedEvent event) {
        if (event != null) {
            // Recreates the screen with its original intent after a locale change.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels whichever update task onCreate started last.
        if (this.dialogManager.updateTask != null) {
            this.dialogManager.updateTask.cancel();
        }

        if (this.adHelper.adLoader != null) {
            // Unregister and clear both use placementId when positive and otherwise the fixed id
            // 109, so the two calls always target the same id.
            this.adHelper.adLoader.unregister(
                    this.adHelper.placementId > 0 ? this.adHelper.placementId : 109,
                    this.adHelper.loadListener);
            this.adHelper.adLoader.clear(this.adHelper.placementId > 0 ? this.adHelper.placementId
                    : 109);
        }

        EventTracker.flush(this);

        EventBus.getDefault().unregister(this);

        // Cancels a bind that has not run yet; a connected service is then unbound and stopped,
        // with unbind failures only printed.
        toolbar.removeCallbacks(bindRunnable);
        if (cleanerService != null) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopService(new Intent(this, CleanerService.class));
        }

    }

    @Override
    protected void onStop() {
        this.stopped = true;
        super.onStop();
        toolbar.removeCallbacks(checkRunnable);
    }

    private Runnable checkRunnable = new Runnable() {

        @Override
        public void run() {
            // Skips the check when the activity is already finishing; a fresh AppDialogManager is
            // built for each run.
            if (!Lion.this.isFinishing()) {
                AppDialogManager.create(Lion.this).showRatingIfNeeded();
            }
        }
    };

    private Runnable bindRunnable = new Runnable() {
        @Override
        public final void run() {
            bindService(new Intent(Lion.this, CleanerService.class),
                    serviceConnection, CleanerService.BIND_AUTO_CREATE);
        }
    };
}
