/*
 * Sets up the app's services, server config, strategy listeners, tracking and lock-screen settings
 * when a process starts. attachBaseContext runs first: it installs MultiDex and, on API 21 to 23,
 * configures a keep-alive pair made of the main process and a ":monitor" process. onCreate then
 * finds its own process name and skips all setup in ":monitor", so that process stays bare. The
 * startActivity override looks at the keyguard state for web and store links. While the device is
 * locked, web links wait for unlock via UnlockActivityReceiver and store links are wrapped in
 * AniActivity.
 */
package com.bririfen.clean.security.android.boost.application;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.appsmanager.LockService;
import com.bririfen.clean.security.android.boost.daemon.PersistentProcessReceiver;
import com.bririfen.clean.security.android.boost.daemon.PersistentProcessService;
import com.bririfen.clean.security.android.boost.daemon.SecondProcessReceiver;
import com.bririfen.clean.security.android.boost.daemon.SecondProcessService;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAggregator;
import com.bririfen.clean.security.android.boost.service.SyncService;
import com.bririfen.clean.security.android.boost.theme.ThemeManager;
import com.crashlytics.android.Crashlytics;
import com.fw.apps.AppsLoadTask;
import com.fw.apps.AppsManager;
import com.fw.basemodules.BaseModule;
import com.fw.basemodules.ReceiverCallback;
import com.fw.basemodules.ServerConfig;
import com.fw.basemodules.TrackCallback;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.data.strategy.StrategyLoader;
import com.fw.basemodules.push.PushAlarmReceiver;
import com.fw.basemodules.service.BaseSyncService;
import com.fw.basemodules.service.LsService;
import com.fw.basemodules.token.TokenUtils;
import com.fw.basemodules.util.DebugConfig;
import com.fw.basemodules.util.PackageUtils;
import com.fw.basemodules.util.Preferences;
import com.fw.basemodules.util.ReceiverHelper;
import com.fw.ls.timely.activity.AniActivity;
import com.fw.ls.timely.core.LockScreenManager;
import com.onemobile.adnetwork.track.TrackAgent;
import com.onemobile.adnetwork.track.util.TrackConfig;
import com.onemobile.adnetwork.utils.AppBaseInfo;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import ext.sdk.core.SdkInitializer;
import haibison.android.lockpattern.utils.AlpSettings;
import io.fabric.sdk.android.Fabric;
import keepalive.daemon.client.core.DC;
import keepalive.daemon.client.core.DCOs;

public class CleanApplication extends Application implements
        AppBaseInfo {

    /**
     * Assigned only in non-monitor processes, so it stays null in ":monitor".
     */
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The process name comes from matching this pid in the running-process list. If the list
        // is null or lacks the pid, processName stays null, which is not the monitor name, so full
        // setup runs.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
        }
        // Skip initialization in the daemon's monitor process
        if (!TextUtils.equals(processName, getPackageName() + ":monitor")) {

            Fabric.with(this, new Crashlytics());
            sAppContext = getApplicationContext();
            try {
                // "pkg://<package>" icons for every Picasso.with caller
                Picasso.setSingletonInstance(new Picasso.Builder(this)
                        .addRequestHandler(new AppIconRequestHandler(this)).build());
            } catch (IllegalStateException alreadySet) {
                // set once a process; a host that creates the Application again keeps the first
            }
            AppsManager appsManager = AppsManager.getInstance(this);
            // The app list is loaded on a background thread so onCreate does not block; the pool
            // is created on each start and not kept.
            Executors.newCachedThreadPool().execute(new AppsLoadTask(appsManager));
            // Clears the showing flags for ids 120 and 119 on every non-monitor start, so checks
            // such as NotificationStrategyListener's isShowing(119) do not rely on a flag left by
            // an earlier process.
            NotificationHelper.setShowing(getApplicationContext(), 120, false);
            NotificationHelper.setShowing(getApplicationContext(), 119, false);

            // Initiate fwbasemodules
            ServerConfig serverConfig = new ServerConfig()
                    .setApiHost("http://api.sample.example")
                    .setToken("YOUR_APP_TOKEN")
                    .setAdHosts("https://ads.adhost.example", "https://ads.adhost.example/stat/adrequest")
                    .setInitPath("config/init")
                    .setConfigPath("config/tssca")
                    .setPushPath("push/message")
                    .setExtraConfigPath("config/ascggpz")
                    .setStatistics("https://sa.stats.example", "124")
                    .setProductId("10001")
                    .build();
            // All four listeners are attached before the config is given to BaseModule below, so
            // they are in place before the module starts working with it.
            serverConfig.setMessageListener(new ServerResponseListener(this));
            serverConfig.setCleanStrategyListener(new NotificationStrategyListener(this));
            serverConfig.setAppsLockerStrategyListener(new AppsLockerNotifier(this));
            serverConfig.setSmartLockStrategyListener(new SmartLockNotifier(this));
            StrategyManager.getInstance().loader = new StrategyLoader(this);
            BaseModule baseModule = BaseModule.getInstance(this);
            baseModule.config = serverConfig;
            Preferences option = Preferences.getInstance(baseModule.context);
            // The version code is recorded only on the first run after install; later upgrades
            // keep the original value because the key already exists.
            if (!option.prefs.contains("INSTALL_VERSION_CODE")) {
                int installcode = PackageUtils.getVersionCode(baseModule.context);
                option.prefs.edit().putInt("INSTALL_VERSION_CODE", installcode).apply();
            }
            // Tracking is set up and given the module's params before BaseSyncService is started.
            TrackAgent.init(baseModule.context, new TrackCallback(baseModule));
            TrackConfig.getInstance(baseModule.context).setParams(baseModule.getTrackParams());
            Intent intent = new Intent(baseModule.context, BaseSyncService.class);
            baseModule.context.startService(intent);
            new PushAlarmReceiver();
            PushAlarmReceiver.setAlarm(baseModule.context);
            // SDK init is isolated, so an exception there is only printed and the rest of the
            // setup still runs.
            try {
                int installcode = PackageUtils.getVersionCode(baseModule.context);
                SdkInitializer.init(baseModule.context, String.valueOf(installcode), Locale.getDefault().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseModule.initComponents();
            baseModule
                    .context
                    .startService(
                            new Intent(baseModule.context, LsService.class));
            // The helper is wired by hand: the callback and InnerReceiver are assigned before
            // registering with the helper's own context and filter.
            ReceiverHelper tempIntentReceiver = new ReceiverHelper(baseModule.context);
            tempIntentReceiver.callback = new ReceiverCallback(baseModule);
            tempIntentReceiver.receiver = tempIntentReceiver.new InnerReceiver();
            if (tempIntentReceiver.receiver != null) {
                tempIntentReceiver.context.registerReceiver(tempIntentReceiver.receiver, tempIntentReceiver.filter);
            }
            // init runs before the enabled flag is set.
            LockScreenManager.init(this);
            LockScreenManager.enabled = true;

            DebugConfig.setEnabled(false);
            startService(new Intent(this, SyncService.class));

            // The aggregator starts only if notification access is already granted; nothing here
            // starts it if access is granted later.
            if (NotificationAccessChecker.hasAccess(this)) {
                NotificationAggregator.start(this);
            }

            LockService.start(this);
            if (this != null) {
                // Enable auto-saving of the pattern
                if (this != null) {
                    try {
                        SharedPreferences sharedPreferences = AlpSettings
                                .a(this);
                        sharedPreferences
                                .edit()
                                .putBoolean(
                                        this.getString(R.string.alp_42447968_pkey_sys_auto_save_pattern),
                                        true).commit();
                    } catch (Exception e) {
                    }
                }
                // Use Integer.MAX_VALUE as retry counter
                if (this != null) {
                    // validateMaxRetries receives Integer.MAX_VALUE and its result is stored, so
                    // the saved limit is whatever that method returns for that input.
                    int maxRetries = AlpSettings.Display.validateMaxRetries(this,
                            Integer.MAX_VALUE);
                    AlpSettings
                            .a(this)
                            .edit()
                            .putInt(
                                    this.getString(R.string.alp_42447968_pkey_display_max_retries),
                                    maxRetries).commit();
                }
            }

            // The default colour is applied only while the theme reports it is not initialized, so
            // a colour chosen later is not overwritten on restart.
            if (!ThemeManager.get(this).isInitialized()) {
                ThemeManager.get(this)
                        .setPrimaryColor(getResources().getColor(R.color.space_gray))
                        .apply();
            }
        }
    }

    @Override
    public String getTokenStr() {
        // Supplies the token required by AppBaseInfo on every call; nothing is cached here.
        return TokenUtils.getToken(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // Types: 0 leaves the intent untouched, 1 marks an http or https link, 2 a market link.
        // Scheme matching is case-sensitive, so "HTTP" stays 0.
        int type = 0;
        if (intent.getData() != null && intent.getData().getScheme() != null) {
            String scheme = intent.getData().getScheme();
            if ("market".equals(scheme)) {
                type = 2;
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                type = 1;
            }
        }

        if (type == 1) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // While the keyguard is up, the web link is held by a one-shot receiver for
            // ACTION_USER_PRESENT. Each such call registers its own receiver, and each receiver
            // unregisters itself after firing.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
                registerReceiver(new UnlockActivityReceiver(this, intent), intentFilter);
            } else {
                super.startActivity(intent);
            }
        } else if (type == 2) {
            // EXTRA_OPEN_DIRECTLY lets a caller skip the lock check and launch at once, even on
            // the lock screen.
            boolean fromInternal = intent.getBooleanExtra("EXTRA_OPEN_DIRECTLY", false);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (fromInternal || !keyguardManager.inKeyguardRestrictedInputMode()) {
                super.startActivity(intent);
            } else {
                // The original intent travels as the "target_intent" extra. NEW_TASK is needed
                // because an Application context is not an activity.
                Intent aniIntent = new Intent(this, AniActivity.class);
                aniIntent.putExtra("target_intent", intent);
                aniIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(aniIntent);
            }
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex must be installed here, before classes from secondary dex files load, which is
        // why it comes before the daemon setup.
        MultiDex.install(this);

        // The daemon is configured only on API 21 through 23; on other versions no monitor process
        // is set up here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            DC daemonContentK = DC
                    .getInstance();
            // There are two configurations: the main package process with PersistentProcessService
            // and Receiver, and the ":monitor" process with SecondProcessService and Receiver,
            // which onCreate leaves uninitialised.
            DCOs configuration = new DCOs(
                    new DCOs.DaemonConfiguration(
                            getPackageName(),
                            PersistentProcessService.class.getCanonicalName(),
                            PersistentProcessReceiver.class.getCanonicalName()),
                    new DCOs.DaemonConfiguration(
                            getPackageName() + ":monitor",
                            SecondProcessService.class.getCanonicalName(),
                            SecondProcessReceiver.class.getCanonicalName()));
            configuration.setStatisticsDaemonEffect(true);
            daemonContentK.init(configuration);

            // This call receives the raw base context and runs after init has been given the
            // configuration.
            DC.getInstance().onAttachBaseContext(base);
        }
    }

}
