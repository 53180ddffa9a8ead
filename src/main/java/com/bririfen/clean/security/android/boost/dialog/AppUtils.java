/*
 * Stateless static helpers grouped by feature. Most flags live in the private "aos" file read
 * through prefs. The app-lock values live in the default preferences, and the junk and memory
 * reminder switches in the base module's Preferences store. Time checks compare
 * System.currentTimeMillis with stored ms values against COOL_DOWN or NOTICE_PERIOD. The only
 * mutable static state is the view id counter.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.BoostFinishActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fw.basemodules.helper.AdSwitch;
import com.fw.basemodules.util.Preferences;
import com.fw.basemodules.utils.SystemUtils;

import haibison.android.lockpattern.utils.AlpSettings;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared helpers: its preference flags (file "aos" unless noted), size and time text,
 * device queries, feedback, the result page and the shortcut.
 */
public final class AppUtils {

    /** A boost or a cooling within this time is not repeated (the cooler screens use 2 minutes). */
    static final long COOL_DOWN = 2 * 60 * 1000L;

    /** An overheat notice slot stays taken for one day. */
    static final long NOTICE_PERIOD = DateUtils.DAY_IN_MILLIS;

    /**
     * Next id for generateViewId, starting at 1; being atomic, it hands out distinct ids across
     * threads.
     */
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    private static SharedPreferences prefs(Context context) {
        // Each call fetches the same named file. Writes use apply, so they reach the in-memory
        // copy at once and the disk later.
        return context.getSharedPreferences("aos", Context.MODE_PRIVATE);
    }

    // ---- boost, cooler, clean ----

    public static long getLastBoostTime(Context context) {
        // Reads 0 when never set, which makes the first boost always allowed.
        return prefs(context).getLong("last_boost_time", 0L);
    }

    public static void setLastBoostTime(Context context, long time) {
        prefs(context).edit().putLong("last_boost_time", time).apply();
    }

    /**
     * A boost runs only when the last one is more than COOL_DOWN ago; a clock set back also allows
     * it.
     */
    public static boolean shouldBoost(Context context) {
        // Example: a boost 90 s ago gives 90,000 ms, not above 120,000, so no boost; one 3 minutes
        // ago passes.
        long passed = System.currentTimeMillis() - getLastBoostTime(context);
        return passed > COOL_DOWN || passed < 0;
    }

    /** Written by the cooler screens when a cooling finishes. */
    public static long getLastCoolerTime(Context context) {
        return prefs(context).getLong("last_cpu_cooler_time", 0L);
    }

    /** The temperature is not checked again right after the user cooled the phone. */
    public static boolean canCheckTemperature(Context context) {
        // Unlike shouldBoost, a negative difference from a clock set back keeps the check off.
        return System.currentTimeMillis() - getLastCoolerTime(context) > COOL_DOWN;
    }

    /** A clean result counts as fresh for COOL_DOWN after the clean finished. */
    public static boolean isCleanExpired(Context context) {
        // A missing time reads as 0, so a clean that never ran counts as expired.
        return System.currentTimeMillis() - prefs(context).getLong("clean_complete_last_time", 0L) > COOL_DOWN;
    }

    /** The junk size of the last scan, in bytes. */
    public static long getJunkSize(Context context) {
        // Reads 0 when no scan has stored a size.
        return prefs(context).getLong("scanned_junk_size", 0L);
    }

    public static boolean hasPendingCleanFlag(Context context) {
        return prefs(context).getBoolean("pending_clean", false);
    }

    public static void setPendingCleanFlag(Context context, boolean pending) {
        prefs(context).edit().putBoolean("pending_clean", pending).apply();
    }

    public static void setCleanResultFlag(Context context, boolean result) {
        prefs(context).edit().putBoolean("clean_result", result).apply();
    }

    public static void setAutoCleanFlag(Context context, boolean auto) {
        prefs(context).edit().putBoolean("auto_clean", auto).apply();
    }

    /**
     * Opens the result page (BoostFinishActivity) for the page that finished, with the size (or
     * count) it reached. directFinish skips the page's own animation.
     */
    public static void showResultPage(Activity activity, long size, String pageFrom, boolean directFinish) {
        Intent intent = new Intent(activity, BoostFinishActivity.class);
        // The size goes under TOTAL_BOOSTED_MEMORY whatever it measures, bytes or a count.
        intent.putExtra("TOTAL_BOOSTED_MEMORY", size);
        intent.putExtra("PAGE_FROM", pageFrom);
        intent.putExtra("IS_DIRECT_FINISH", directFinish);
        activity.startActivity(intent);
    }

    /** A random value from min (inclusive) to max (exclusive). */
    public static long randomInRange(int min, int max) {
        // nextInt needs max - min > 0, so max must exceed min or IllegalArgumentException is
        // thrown. Example: (10, 20) gives 10 to 19.
        return min + new Random().nextInt(max - min);
    }

    /** A random size of min to max MB, in bytes, for a clean whose size was not kept. */
    public static long defaultCleanSize(int max, int min) {
        // The parameters come as (max, min), the reverse of randomInRange. Example: (50, 20) gives
        // 20 to 49 MB, so 30 MB becomes 31,457,280 bytes.
        return randomInRange(min, max) * 1024L * 1024L;
    }

    // ---- settings ----

    /** 0 is Celsius, 1 is Fahrenheit. */
    public static int getTemperatureUnit(Context context) {
        // A missing value reads as 0.
        return prefs(context).getInt("temperature_unit", 0);
    }

    public static void setTemperatureUnit(Context context, int unit) {
        prefs(context).edit().putInt("temperature_unit", unit).apply();
    }

    public static float celsiusToFahrenheit(float celsius) {
        // Example: 37 degrees Celsius gives 37 * 9 / 5 + 32 = 98.6.
        return celsius * 9.0F / 5.0F + 32.0F;
    }

    /** The toolbar (torch) notification switch of the settings screen. */
    public static boolean isNotificationToggleEnabled(Context context) {
        // On by default: the switch stays on until it is stored as false.
        return prefs(context).getBoolean("notify_toggle", true);
    }

    /** The junk reminder switch of the settings screen. */
    public static boolean isJunkReminderEnabled(Context context) {
        // Kept in the base module's Preferences, not the "aos" file, as is the memory switch
        // below; both are on by default.
        return Preferences.getInstance(context).getBoolean("MEMORY_MESSAGE_SETTING", true);
    }

    /** The boost (memory) reminder switch of the settings screen. */
    public static boolean isMemoryCheckEnabled(Context context) {
        return Preferences.getInstance(context).getBoolean("PROCESS_MESSAGE_SETTING", true);
    }

    /** The notification cleaner is marked new until it has been opened once. */
    public static boolean isNotificationCleanerNew(Context context) {
        // Stored as "seen", so a missing key reads as new.
        return !prefs(context).getBoolean("notification_cleaner_seen", false);
    }

    public static void markNotificationCleanerSeen(Context context) {
        prefs(context).edit().putBoolean("notification_cleaner_seen", true).apply();
    }

    /** The language chosen in the app ("aos" key "language", e.g. "de" or "pt_BR"); null keeps the system's. */
    public static Locale getLocale(Context context) {
        String language = prefs(context).getString("language", null);
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        String[] parts = language.split("_");
        // Example: "pt_BR" gives language "pt" with country "BR", and "de" gives a language-only
        // locale. Parts after a second '_' are ignored.
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    // ---- app lock (default preferences, as the app-lock settings write them) ----

    /** Seconds before a locked app locks again; -1 waits for the screen to go off, 0 is at once. */
    public static long getRelockDelay(Context context) {
        // Stored as a long in the default preferences, not the "aos" file; an unset value reads as
        // 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("app_lock_delay_time", 0L);
    }

    public static String getRelockDelayText(Context context, long delay) {
        // Example: 30 gives the seconds text with 30, and 120 the minutes text with 2. 90 also
        // gives the minutes text, with 1, because delay / 60 drops the remainder.
        if (delay < 0) {
            return context.getString(R.string.relock_delay_screen_off);
        } else if (delay == 0) {
            return context.getString(R.string.relock_delay_immediately);
        } else if (delay < 60) {
            return context.getString(R.string.relock_delay_seconds, delay);
        }
        return context.getString(R.string.relock_delay_minutes, delay / 60);
    }

    /** Hides the drawn track of the unlock pattern. */
    public static boolean isHideLockEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("app_lock_hide_track", false);
    }

    public static boolean hasLockPattern(Context context) {
        // Any stored pattern counts; only null means none is set.
        return AlpSettings.Security.getPattern(context) != null;
    }

    // ---- ads ----

    /** Ads removed by a purchase (the maker's flag; unpaid here). */
    public static boolean isAdRemoved(Context context) {
        return SystemUtils.isAdFree(context);
    }

    /** Ads switched off by the maker's ad switch. */
    public static boolean isAdDisabled(Context context) {
        return AdSwitch.isAdFree(context);
    }

    // ---- text ----

    /** The size as number and unit, e.g. {"1.2", "GB"}. */
    public static String[] formatSizeParts(long size) {
        // One decimal place, and each unit starts at 1024 of the one below. Example: 1,288,490,189
        // bytes / 1024^3 shows as "1.2" "GB". DecimalFormat uses the default locale, so the
        // separator may be a comma.
        DecimalFormat format = new DecimalFormat("0.0");
        if (size >= 1024L * 1024L * 1024L) {
            return new String[]{format.format(size / (1024.0 * 1024.0 * 1024.0)), "GB"};
        } else if (size >= 1024L * 1024L) {
            return new String[]{format.format(size / (1024.0 * 1024.0)), "MB"};
        } else if (size >= 1024L) {
            return new String[]{format.format(size / 1024.0), "KB"};
        }
        // Below 1024 bytes the count is shown whole, e.g. 512 gives {"512", "B"}; negative sizes
        // also land here.
        return new String[]{String.valueOf(size), "B"};
    }

    /** The size as text, e.g. "1.2 GB". */
    public static String formatSize(long size) {
        String[] parts = formatSizeParts(size);
        return parts[0] + " " + parts[1];
    }

    /** A time of today as hours and minutes, an older one as its date. */
    public static String formatTime(long time) {
        // Two times a few minutes apart on either side of midnight fall on different days, so the
        // earlier one shows its date.
        String pattern = isSameDay(time, System.currentTimeMillis()) ? "HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Sets text on the view with its part highlight (the first occurrence) enlarged by
     * relativeSize, in bold and in the colour resource colorRes.
     */
    public static void setHighlightText(Context context, TextView view, float relativeSize, String highlight, String text, int colorRes) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // A null highlight, or one not found in text, leaves start at -1, and the text is set
        // without spans.
        int start = highlight == null ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            // Example: highlight "80%" in "Saved 80% memory" gives start 6 and end 9, the
            // exclusive end all three spans use.
            int end = start + highlight.length();
            spannable.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    // ---- time ----

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Both calendars use the default time zone, so the answer can change with the device's
        // zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** True while last is less than a NOTICE_PERIOD before now. */
    public static boolean isWithinPeriod(long now, long last) {
        // Example: a last 23 hours before now is within the period, while exactly 24 hours before,
        // or a last in the future, is not.
        return now - last >= 0 && now - last < NOTICE_PERIOD;
    }

    // ---- device ----

    /** Total and used bytes of the internal storage. */
    public static long[] getStorageInfo() {
        // A null result from StorageUtils gives {0, 0}.
        StorageUtils.StorageInfo info = StorageUtils.getStorageInfo(Environment.getDataDirectory().getPath());
        return info == null ? new long[]{0L, 0L} : new long[]{info.totalBytes, info.usedBytes};
    }

    /** The battery level in percent, or -1 when unknown. */
    public static float getBatteryLevel(Context context) {
        // Registering a null receiver for the sticky battery broadcast only returns its last
        // intent; nothing stays registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1.0F;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 45 with scale 50 gives 90.0. A missing level, or a missing or zero scale,
        // gives -1 instead of a division by zero.
        return level < 0 || scale <= 0 ? -1.0F : level * 100.0F / scale;
    }

    public static boolean isCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A FULL status counts as charging too.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; 0 when that resource does
        // not exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            // Looks up this app's own package. The fallbacks, 0 here and "" in getVersionName,
            // cover only NameNotFoundException.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGooglePlayInstalled(Context context) {
        return isInstalled(context, "com.android.vending");
    }

    public static boolean isFacebookInstalled(Context context) {
        return isInstalled(context, "com.facebook.katana");
    }

    /** View.generateViewId for devices before API 17. */
    public static int generateViewId() {
        // Compare-and-set retry loop: if another thread takes the same id first, compareAndSet
        // fails and the loop reads the counter again.
        while (true) {
            int id = nextViewId.get();
            // Ids above 0x00FFFFFF are reserved for aapt.
            int next = id + 1 > 0x00FFFFFF ? 1 : id + 1;
            // Example: at 0x00FFFFFF the caller gets that id and the counter wraps to 1.
            if (nextViewId.compareAndSet(id, next)) {
                return id;
            }
        }
    }

    // ---- actions ----

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shakes the view after a wrong unlock pattern. */
    public static void shake(View view) {
        YoYo.with(Techniques.Shake).duration(500L).playOn(view);
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the mail app with the feedback subject. */
    public static void sendFeedback(Context context, String subject) {
        // The bare "mailto:" data limits the targets to mail apps and leaves the recipient empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No mail app: nothing to open.
        }
    }

    /**
     * Puts (true) or removes (false) the app's own icon on the home screen, opening its launcher
     * screen, and keeps the flag ShortcutUtils.hasShortcut reads.
     */
    public static void setLauncherIcon(Activity activity, boolean install) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // With no launch intent there is nothing for a shortcut to open, and the stored flag is
        // left unchanged.
        if (launch == null) {
            return;
        }
        Intent shortcut = new Intent(install ? "com.android.launcher.action.INSTALL_SHORTCUT"
                : "com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon));
        // "duplicate" false asks launchers that honour it not to add a second icon.
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
        // The flag follows the request, not the launcher's result, since the broadcast returns no
        // reply.
        prefs(activity).edit().putBoolean("has_launcher_shortcut", install).apply();
    }

    /**
     * Puts the one-tap boost shortcut (BoostShortCutActivity) on the home screen once and keeps
     * the "is_created_clean_shortcut" flag the main screens check.
     */
    public static void createCleanShortcut(Context context) {
        Intent shortcutIntent = new Intent(context, com.bririfen.clean.security.android.boost.activity.BoostShortCutActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.one_tap_boost_shortcut));
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_shortcut_one_tap_boost));
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
        // Set as soon as the broadcast is sent, without any confirmation from the launcher.
        prefs(context).edit().putBoolean("is_created_clean_shortcut", true).apply();
    }
}
