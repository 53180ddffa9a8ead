/*
 * Settings screen that loads the stored values into checkboxes, switches, icons and a theme label,
 * with one listener object per item. Theme picking flows through showThemeDialog, which marks the
 * current color, and through setThemeColor and selectTheme, which apply a newly clicked color via
 * ThemeManager, relabel it and close the dialog. The temperature icon pair is switched by the two
 * show*Selected helpers. The back key and the toolbar home button both end in exitSettings, which
 * posts a LocaleChangedEvent first when the launch intent flagged a locale change.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.event.LocaleChangedEvent;
import com.bririfen.clean.security.android.boost.theme.ThemeManager;
import com.bririfen.clean.security.android.boost.theme.ThemeEngine;
import com.fw.basemodules.util.Preferences;
import com.fw.basemodules.util.SystemUtils;
import de.greenrobot.event.EventBus;

/**
 * The settings activity
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Read from the launch intent's isLocaleChanged extra; when true, exitSettings posts
     * LocaleChangedEvent before finishing.
     */
    boolean isLocaleChanged;

    private Toolbar toolbar;

    ImageView fahrenheitIcon;
    ImageView celsiusIcon;

    private TextView themeName, themeColor;

    // colors
    int spaceGrayColor, royalBlueColor, skyBlueColor, romanticPinkColor;

    // theme selector
    ImageView spaceGrayIcon, royalBlueIcon, skyBlueIcon, romanticPinkIcon;
    /**
     * The current primary color, taken from ThemeEngine in onCreate and updated after an applied
     * click; the dialog uses it to pre-check an icon.
     */
    int selectedTheme;

    /**
     * Created anew by each showThemeDialog call. selectTheme with fromClick true dismisses it, so
     * that path needs the dialog to have been shown.
     */
    AlertDialog themeDialog;

    /**
     * Entry point for a color click; the same as selectTheme with fromClick true.
     */
    final void setThemeColor(int colorPrimary) {
        selectTheme(colorPrimary, true);
    }

    // shows the theme selection dialog
    final void showThemeDialog() {
        // The four icon fields are rebound to the new dialog's views before selectTheme runs,
        // because selectTheme writes to them.
        SettingsActivity activity = this;
        View view = LayoutInflater.from(activity).inflate(R.layout.select_theme_layout, null);
        activity.spaceGrayIcon = (ImageView) view.findViewById(R.id.icon_space_gray);
        activity.royalBlueIcon = (ImageView) view.findViewById(R.id.icon_royal_blue);
        activity.skyBlueIcon = (ImageView) view.findViewById(R.id.icon_sky_blue);
        activity.romanticPinkIcon = (ImageView) view.findViewById(R.id.icon_romantic_pink);
        // With false, only the check marks change; nothing is applied and the not-yet-created
        // dialog is not touched.
        activity.selectTheme(activity.selectedTheme, false);
        view.findViewById(R.id.space_gray_item).setOnClickListener(new SpaceGrayThemeClickListener(activity));
        view.findViewById(R.id.royal_blue_item).setOnClickListener(new RoyalBlueThemeClickListener(activity));
        view.findViewById(R.id.sky_blue_item).setOnClickListener(new SkyBlueThemeClickListener(activity));
        view.findViewById(R.id.romantic_pink_item).setOnClickListener(new RomanticPinkThemeClickListener(activity));
        activity.themeDialog = new AlertDialog.Builder(activity).setView(view).create();
        activity.themeDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(this.getString(R.string.setting));

        // These colors are resolved before updateThemeLabel runs below, because both theme methods
        // compare colorPrimary against them with ==.
        spaceGrayColor = getResources().getColor(R.color.space_gray);
        royalBlueColor = getResources().getColor(R.color.royal_blue);
        skyBlueColor = getResources().getColor(R.color.sky_blue);
        romanticPinkColor = getResources().getColor(R.color.romantic_pink);

        findViewById(R.id.one_tap_boost_button).setOnClickListener(new SettingsOneTapBoostClickListener(this));

        View backgroundLayout = findViewById(R.id.lock_screen_item);
        // The lock screen item shows if the once-opened flag is set or lock screen is enabled now.
        // The first time it is seen enabled, the flag is saved, so the item stays visible even
        // after lock screen is later turned off, just unchecked.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LS_ONCE_OPENED", false) || SystemUtils.isLockScreenEnabled(this)) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LS_ONCE_OPENED", false)) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("LS_ONCE_OPENED", true).apply();
            }
            backgroundLayout.setVisibility(View.VISIBLE);
            CheckBox backgroundCheckBox = (CheckBox) findViewById(R.id.lock_checkbox);
            backgroundCheckBox.setChecked(SystemUtils.isLockScreenEnabled(this));
            backgroundCheckBox.setOnCheckedChangeListener(new BackgroundToggleListener(this));
        } else {
            backgroundLayout.setVisibility(View.GONE);
        }

        CheckBox notificationToggle = (CheckBox) findViewById(R.id.notification_toggle_checkbox);
        notificationToggle.setChecked(AppUtils.isNotificationToggleEnabled(this));
        notificationToggle.setOnCheckedChangeListener(new NotificationToggleListener(this));

        SwitchCompat processReminderSwitch = (SwitchCompat) findViewById(R.id.boost_reminder_switcher);
        // Both reminder switches default to on when no value has been stored.
        processReminderSwitch.setChecked(Preferences.getInstance(
                getApplicationContext()).getBoolean("PROCESS_MESSAGE_SETTING", true));
        processReminderSwitch.setOnCheckedChangeListener(new ProcessMessageToggleListener(this));

        SwitchCompat junkSwitcherReminder = (SwitchCompat) findViewById(R.id.junk_reminder_switcher);
        junkSwitcherReminder.setChecked(Preferences.getInstance(
                getApplicationContext()).getBoolean("MEMORY_MESSAGE_SETTING", true));
        junkSwitcherReminder.setOnCheckedChangeListener(new MemoryMessageToggleListener(this));

        View tempUnitSwitch = findViewById(R.id.temp_unit_switch_layout);
        fahrenheitIcon = (ImageView) findViewById(R.id.temp_unit_fahrenheit);
        celsiusIcon = (ImageView) findViewById(R.id.temp_unit_celsius);
        // A unit value of 0 shows the Celsius icons as selected; any other value shows Fahrenheit.
        if (AppUtils.getTemperatureUnit(this) == 0) {
            showCelsiusSelected();
        } else {
            showFahrenheitSelected();
        }
        tempUnitSwitch.setOnClickListener(new TemperatureUnitClickListener(this));

        findViewById(R.id.about_us_item).setOnClickListener(new SettingsAboutUsClickListener(this));
        findViewById(R.id.language_item).setOnClickListener(new LanguageSettingsClickListener(this));
        themeName = (TextView) findViewById(R.id.theme_name);
        themeColor = (TextView) findViewById(R.id.theme_color);
        selectedTheme = ThemeEngine.getPrimaryColor(this);
        // Passing false keeps opening the screen from logging a theme analytics event.
        updateThemeLabel(selectedTheme, false);
        final View switchThemeItem = findViewById(R.id.switch_theme_item);
        switchThemeItem.setOnClickListener(new SettingsThemeClickListener(this));
        Intent intent = SettingsActivity.this.getIntent();
        // A missing intent leaves isLocaleChanged false.
        if (intent != null) {
            isLocaleChanged = intent.getBooleanExtra("isLocaleChanged", false);
        }
    }

    final void showFahrenheitSelected() {
        celsiusIcon.setImageResource(R.drawable.ic_celsius_unselected);
        fahrenheitIcon.setImageResource(R.drawable.ic_fahrenheit);
    }

    final void showCelsiusSelected() {
        celsiusIcon.setImageResource(R.drawable.ic_celsius);
        fahrenheitIcon.setImageResource(R.drawable.ic_fahrenheit_unselected);
    }

    /**
     * update the selected theme icons and set the theme color
     *
     * @param colorPrimary the selected primary color
     * @param fromClick    whether the method triggered by a click or not
     */
    final void selectTheme(int colorPrimary, boolean fromClick) {
        // sync icons
        spaceGrayIcon.setImageResource(colorPrimary == spaceGrayColor ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);
        // An icon is checked only when colorPrimary equals its color, so a value matching none of
        // the four leaves them all unchecked.
        royalBlueIcon.setImageResource(colorPrimary == royalBlueColor ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);
        skyBlueIcon.setImageResource(colorPrimary == skyBlueColor ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);
        romanticPinkIcon.setImageResource(colorPrimary == romanticPinkColor ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);

        // On a click, the theme is applied, stored in selectedTheme and tracked only if the color
        // differs from ThemeEngine's current one. The dialog is dismissed either way.
        if (fromClick) {
            // apply to activity color
            if (ThemeEngine.getPrimaryColor(this) != colorPrimary) {
                ThemeManager.get(this).setPrimaryColor(colorPrimary).apply();
                selectedTheme = colorPrimary;
                updateThemeLabel(colorPrimary, true);
            }
            // close the dialog
            themeDialog.dismiss();
        }
    }

    /**
     * Update the theme label
     *
     * @param colorPrimary the selected primary color
     */
    private void updateThemeLabel(int colorPrimary, boolean trackEvent) {
        // A color matching none of the four branches falls back to the space gray name and swatch.
        int themeNameStringID = R.string.space_gray;
        int themeColorId = R.color.space_gray;

        if (colorPrimary == spaceGrayColor) {
            themeNameStringID = R.string.space_gray;
            themeColorId = R.color.space_gray;
        } else if (colorPrimary == royalBlueColor) {
            themeNameStringID = R.string.royal_blue;
            themeColorId = R.color.royal_blue;
        } else if (colorPrimary == skyBlueColor) {
            themeNameStringID = R.string.sky_blue;
            themeColorId = R.color.sky_blue;
        } else if (colorPrimary == romanticPinkColor) {
            themeNameStringID = R.string.romantic_pink;
            themeColorId = R.color.romantic_pink;
        }
        themeName.setText(themeNameStringID);
        themeColor.setBackgroundColor(getResources().getColor(themeColorId));

        // Tracking runs only for user-applied changes, and any tracker exception is swallowed so
        // the theme change still completes.
        if (trackEvent) {
            // track
            String themeNameString = getString(themeNameStringID);

            if (this != null) {
                try {
                    AnalyticsTracker.getInstance(this).trackEvent("theme", "theme_select", themeNameString);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key always goes through exitSettings and is reported handled; other keys defer
        // to super.
        boolean keyDown = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitSettings();
                break;
            default:
                keyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return keyDown;
    }

    //actionBar back button listener
    @Override
    public boolean onOptionsItemSelected(MenuItem actionBarItem) {
        // Home goes through exitSettings and returns true; other items defer to super.
        boolean onClick = true;

        switch (actionBarItem.getItemId()) {
            case android.R.id.home:
                exitSettings();
                break;
            default:
                onClick = super.onOptionsItemSelected(actionBarItem);
        }

        return onClick;
    }

    private void exitSettings() {
        // The event is posted before finish, and only when the screen was opened with the
        // locale-change flag.
        if (isLocaleChanged) {
            EventBus.getDefault().post(new LocaleChangedEvent());
        }
        finish();
    }
}
