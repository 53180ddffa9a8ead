/*
 * Exercises the boost flow with a fake process table. A shadow makes every process report 20 MiB
 * of PSS, and running() installs user packages and lists them after padding processes of this app.
 * Background AsyncTasks run inline, and settle advances time while drawing the window so that
 * frame-driven animations finish. Assertions read what ShadowActivityManager recorded as stopped,
 * the intent handed to the result page and the texts it shows. The result-page tests build
 * BoostFinishActivity directly and click its list cards.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Debug;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.view.FloatingWindow;
import com.fw.basemodules.util.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Boost: the boost screen, the one-tap shortcut and the result page with its cards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostScreensTest.ProcessMemoryShadow.class)
public class BoostScreensTest {

    /** The framework's process memory query, answering 20 MiB for every process. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // PSS fields are in KiB, so 20480 KiB matches MIB_20, the byte count the assertions
            // expect.
            info.dalvikPss = 20480;
            // One entry is returned whatever pids are asked for, so every process queried reports
            // the same 20 MiB.
            return new Debug.MemoryInfo[]{info};
        }
    }

    /**
     * 20 × 1024 × 1024 = 20971520 bytes.
     */
    private static final long MIB_20 = 20L * 1024 * 1024;

    private Context context;
    private ActivityManager am;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // AsyncTasks run on the calling thread as soon as they are executed, so their results
        // exist before settle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // NineOldAndroids keeps running animations in a static handler; drop those of earlier tests
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** Six running processes: four of this app, then the given user apps (also running a service). */
    private void running(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        // The list is padded to six with this app's processes. For example, two packages give four
        // own processes with pids 100 to 103, then the packages with pids 204 and 205, each being
        // 200 plus the list size at that moment.
        for (int i = 0; i < 6 - packages.length; i++) {
            processes.add(process(context.getPackageName(), 100 + i));
        }
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // The packages are installed so the package manager can resolve them when the scan
            // looks them up.
            shadowOf(context.getPackageManager()).installPackage(info);
            processes.add(process(pkg, 200 + processes.size()));
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(pkg, pkg + ".SyncService");
            service.pid = 200 + processes.size();
            services.add(service);
        }
        shadowOf(am).setProcesses(processes);
        shadowOf(am).setServices(services);
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
        // Every process, this app's included, is marked background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        return process;
    }

    /** Lets time pass and the window draw, so view animations and their listeners run. */
    private static void settle(Activity activity, int seconds) {
        View decor = activity.getWindow().getDecorView();
        // Runs seconds × 5 rounds of 200 ms, that is `seconds` of simulated time. Drawing into a
        // throwaway bitmap calls onDraw, so animations driven by drawing advance; this is skipped
        // while the decor has no size, since createBitmap needs positive dimensions.
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Picks the normal boost in the boost-mode dialog. */
    private static void chooseNormalBoost() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The row is clicked before the action button.
        dialog.findViewById(R.id.boost_mode_row).performClick();
        dialog.findViewById(R.id.boost_mode_action).performClick();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void boostScansStopsBackgroundAppsAndOpensResult() {
        running("com.example.game", "com.example.chat");
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        settle(boost, 3);
        chooseNormalBoost();

        assertTrue(boost.isFinishing());
        // getBackgroundPackage holds only the last stopped package, so the prefix check accepts
        // either order.
        assertTrue(shadowOf(am).getBackgroundPackage().startsWith("com.example."));
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertOpens(BoostFinishActivity.class, result);
        assertEquals("PAGE_BOOST", result.getStringExtra("PAGE_FROM"));
        // Two user apps at 20 MiB each give the 40 MiB total, so this app's four processes must
        // not have been counted.
        assertEquals(2 * MIB_20, result.getLongExtra("TOTAL_BOOSTED_MEMORY", 0));
    }

    @Test
    public void notificationBoostsOnlyTheSelectedApp() {
        running("com.example.game", "com.example.chat");
        Intent intent = new Intent(context, BoostActivity.class)
                .putExtra("from_notification", "120")
                .putExtra("selected_package", "com.example.chat");
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class, intent).setup().get();
        settle(boost, 3);
        chooseNormalBoost();

        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertOpens(BoostFinishActivity.class, result);
        // Only the selected app was stopped, so the total is a single 20 MiB.
        assertEquals(MIB_20, result.getLongExtra("TOTAL_BOOSTED_MEMORY", 0));
    }

    @Test
    public void shortcutStopsBackgroundServicesAndShowsWhatWasFreed() {
        running("com.example.game");
        BoostShortCutActivity shortcut = Robolectric.buildActivity(BoostShortCutActivity.class).setup().get();
        // Seven seconds lets the shortcut's animations run to its done panel.
        settle(shortcut, 7);

        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(View.VISIBLE, shortcut.doneDialog.getVisibility());
        // One app and 20 MiB, shown as "20.0 MB", fill the done title.
        assertEquals(context.getString(R.string.process_clean_done_title, "1", "20.0 MB"), shortcut.sizeText.getText().toString());
    }

    @Test
    public void powerBoostWindowClosesFromItsBackArrow() {
        running("com.example.game");
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        FloatingWindow window = new FloatingWindow(boost, boost.getWindowManager());
        window.show();
        // The toolbar is the second child of the window's root layout.
        Toolbar toolbar = (Toolbar) window.rootLayout.getChildAt(1);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton in the toolbar is clicked, which includes the navigation arrow.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }

        assertFalse(window.visible);
        assertTrue(boost.isFinishing());
    }

    private BoostFinishActivity resultPage(String pageFrom) {
        Intent intent = new Intent(context, BoostFinishActivity.class)
                .putExtra("PAGE_FROM", pageFrom)
                .putExtra("TOTAL_BOOSTED_MEMORY", MIB_20);
        BoostFinishActivity page = Robolectric.buildActivity(BoostFinishActivity.class, intent).setup().get();
        // the ad fetch answers from its own thread
        for (int i = 0; i < 40 && page.listView.getAdapter() == null; i++) {
            settle(page, 1);
        }
        assertNotNull(page.listView.getAdapter());
        return page;
    }

    private static View card(BoostFinishActivity page, int titleRes) {
        ListView list = page.listView;
        String title = page.getString(titleRes);
        // Builds each row fresh through getView and matches its title text; if no card has that
        // title, an AssertionError is thrown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.default_func_entry_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void resultPageShowsFreedMemoryAndItsCardsOpenFeatures() {
        BoostFinishActivity page = resultPage("PAGE_BOOST");
        assertEquals(context.getString(R.string.released), page.cleanedInfoSummary.getText().toString());
        assertEquals(context.getString(R.string.released), page.tipText.getText().toString());
        assertEquals("20.0 MB", page.fileSizeText.getText().toString());

        card(page, R.string.ignore_list_function_entry_title).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertOpens(AppsStatusManagerActivity.class, intent);
        // The ignore-list card opens the status screen on page 1 and closes this page.
        assertEquals(1, intent.getIntExtra("PAGE_TARGET", 0));
        assertTrue(page.isFinishing());

        // A page from the clean flow shows the large-files card.
        BoostFinishActivity clean = resultPage("PAGE_CLEAN");
        card(clean, R.string.large_files).performClick();
        assertOpens(LargeFilesActivity.class, shadowOf(clean).getNextStartedActivity());
    }

    @Test
    public void chargeCardEnablesTheSmartLock() {
        BoostFinishActivity page = resultPage("PAGE_BOOST");
        card(page, R.string.charge_function_entry_title).performClick();

        // Clicking the charge card must enable the charge module before the settings screen opens.
        assertTrue(SystemUtils.isChargeModuleEnabled(context));
        assertOpens(SettingsActivity.class, shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
