/*
 * Tests the home screen's navigation by clicking its views and reading the next intent Robolectric
 * records; no target activity is really started. click waits 400 ms of looper time after each
 * click, so delayed starts are recorded before the intent is read. settle draws the window between
 * looper steps so the drawer can slide. The tests cover reaching home from GuideActivity, the four
 * tiles, the app-lock route when a pattern is stored, the toolbar menu, the drawer items and the
 * back-key sequence.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.fragment.HomeFragment;
import com.bririfen.clean.security.android.boost.fragment.SideNavigationFragment;

import haibison.android.lockpattern.utils.AlpSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home: the start reaches it, and its tiles, toolbar and drawer open the feature screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a new, fully set-up MainActivity, so tests share no view state.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent click(MainActivity home, int id) {
        home.findViewById(id).performClick();
        // An intent started after these 400 ms would not be recorded yet, and the result would
        // read as null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // getNextStartedActivity removes the intent it returns, so each click reads only its own.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Lets the drawer slide: DrawerLayout moves it while the window draws. */
    private static void settle(MainActivity home) {
        View decor = home.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // setup has already laid out the decor, so its width and height are non-zero, as
            // createBitmap requires.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startOpensHomeWithItsFragmentAndDrawer() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The terms checkbox starts ticked, so a single click on the button leaves the guide.
        guide.findViewById(R.id.bottom_layout).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertOpens(MainActivity.class, intent);

        // Home is built from the guide's own intent, so any extras the guide adds reach
        // MainActivity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment) instanceof HomeFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof SideNavigationFragment);
        assertFalse(home.isDrawerOpen());
    }

    @Test
    public void tilesOpenTheFourFeatures() {
        MainActivity home = home();
        assertOpens(CleanActivity.class, click(home, R.id.clean_entry_layout));
        assertOpens(BoostActivity.class, click(home, R.id.ram_group));

        Intent lock = click(home, R.id.applock_entry_layout);
        assertOpens(AppsStatusManagerActivity.class, lock);
        // With no stored pattern, the lock tile sends PAGE_TARGET 2 and the ignore-list menu below
        // sends 1. The 0 default is only what is read back if the extra is missing.
        assertEquals(2, lock.getIntExtra("PAGE_TARGET", 0));

        Intent notifications = click(home, R.id.ntf_clean_entry_layout);
        assertOpens(NotificationCleanerGuideActivity.class, notifications);
        // page_from records the entry point: home here, slide_menu from the drawer.
        assertEquals("home", notifications.getStringExtra("page_from"));
    }

    @Test
    public void appLockTileAsksForTheStoredPattern() {
        MainActivity home = home();
        // Once any value is stored under this key the tile asks for the pattern first; the value
        // itself is never compared in this test.
        AlpSettings.a(home).edit().putString("alp_42447968_pkey_sys_pattern", "1234").commit();

        Intent intent = click(home, R.id.applock_entry_layout);
        assertOpens(LockPatternActivity.class, intent);
        assertEquals(LockPatternActivity.ACTION_COMPARE_PATTERN, intent.getAction());
        assertEquals(home.getPackageName(), intent.getStringExtra(LockPatternActivity.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void toolbarOpensTheIgnoreListAndTheDrawer() {
        MainActivity home = home();
        // clickMenuItem delivers the item to the activity as a menu selection.
        shadowOf(home).clickMenuItem(R.id.action_ignore_list);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertOpens(AppsStatusManagerActivity.class, intent);
        assertEquals(1, intent.getIntExtra("PAGE_TARGET", 0));

        // android.R.id.home is the toolbar's navigation button, which opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home);
        settle(home);
        assertTrue(home.isDrawerOpen());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity home = home();
        // The drawer's items are in the view tree even while the drawer is closed, so findViewById
        // reaches them.
        assertOpens(AppsManagerActivity.class, click(home, R.id.slide_menu_item_apps_manager));
        assertOpens(DeviceInfoActivity.class, click(home, R.id.slide_menu_item_device_info));
        assertOpens(LargeFilesActivity.class, click(home, R.id.slide_menu_item_large_file));
        assertOpens(CpuCoolerActivity.class, click(home, R.id.slide_menu_item_cooler));
        assertOpens(SettingsActivity.class, click(home, R.id.slide_menu_item_setting));

        Intent notifications = click(home, R.id.slide_menu_item_ntf_cleaner);
        assertOpens(NotificationCleanerGuideActivity.class, notifications);
        assertEquals("slide_menu", notifications.getStringExtra("page_from"));
    }

    @Test
    public void backClosesTheDrawerThenHintsThenExits() {
        MainActivity home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.openDrawer();
        settle(home);

        // The first back only closes the open drawer and does not finish.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        settle(home);
        assertFalse(home.isDrawerOpen());
        assertFalse(home.isFinishing());

        // With the drawer closed, the second back only shows exit_hint.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // No looper time passes between the second and third presses, and the third one finishes
        // the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
