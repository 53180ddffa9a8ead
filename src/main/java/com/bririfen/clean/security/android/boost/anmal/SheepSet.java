/*
 * Builds a settings screen where each control reads its stored value when the screen is created
 * and writes it back when the user changes it: lock screen, notification toggle, two reminder
 * switches, temperature unit and theme color. It also has rows that open the about, language and
 * swipe screens. The theme picker is a dialog that is inflated again on every open, and those
 * views fill the four icon fields. applyTheme marks the chosen icon; when a color row was clicked
 * it also saves a changed color, updates currentTheme and the summary row, then closes the dialog.
 * The back key and the toolbar home button both leave through finishSettings, which first posts a
 * LocaleChangedEvent if the launching intent asked for it.
 */
package com.bririfen.clean.security.android.boost.anmal;

import com.bririfen.clean.security.android.boost.activity.BaseActivity;
import com.bririfen.clean.security.android.boost.activity.LanguageSettingsActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.theme.ThemeManager;
import com.bririfen.clean.security.android.boost.theme.ThemeEngine;
import com.bririfen.clean.security.android.boost.event.LocaleChangedEvent;
import com.bririfen.clean.security.android.boost.receiver.TorchNotificationBuilder;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.FlashController;
import com.fw.basemodules.ad.config.AdConfig;
import com.fw.basemodules.ad.config.placement.AdPlacement;
import com.fw.basemodules.utils.LockScreenPrefs;
import com.fw.basemodules.util.Preferences;
import de.greenrobot.event.EventBus;

public class SheepSet extends BaseActivity {
    /**
     * Primary color value last saved or loaded. It is compared by value against the four color
     * fields below.
     */
    int currentTheme;

    /**
     * Resolved color ints. They serve as the values saved to ThemeEngine and as the keys that
     * applyTheme and showThemeName match against, so each must differ from the others.
     */
    int spaceGrayColor;
    int royalBlueColor;
    int skyBlueColor;
    int romanticPinkColor;

    ImageView celsiusIcon;
    ImageView fahrenheitIcon;

    /**
     * Assigned only when the theme dialog is inflated. applyTheme dereferences all four, so it
     * needs the dialog to have been opened first.
     */
    ImageView spaceGrayIcon;
    ImageView royalBlueIcon;
    ImageView skyBlueIcon;
    ImageView romanticPinkIcon;

    private Toolbar toolbar;
    private TextView themeNameView;
    private TextView themeColorView;
    AlertDialog themeDialog;
    /**
     * Read once from the launching intent at the end of onCreate and used only by finishSettings.
     */
    boolean localeChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.setting));

        spaceGrayColor = getResources().getColor(R.color.space_gray);
        royalBlueColor = getResources().getColor(R.color.royal_blue);
        skyBlueColor = getResources().getColor(R.color.sky_blue);
        romanticPinkColor = getResources().getColor(R.color.romantic_pink);

        findViewById(R.id.one_tap_boost_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.createCleanShortcut(getApplicationContext());
            }
        });

        // The lock screen option stays hidden until it has been enabled once
        View lockScreenItem = findViewById(R.id.lock_screen_item);
        // The LS_ONCE_OPENED flag makes the row sticky. If the lock screen is enabled on any
        // visit, the flag is set and the row stays visible on later visits even after the lock
        // screen is disabled elsewhere.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SheepSet.this);
        boolean showLockScreen = true;
        if (!pref.getBoolean("LS_ONCE_OPENED", false)) {
            if (!LockScreenPrefs.isEnabled(SheepSet.this)) {
                lockScreenItem.setVisibility(View.GONE);
                showLockScreen = false;
            } else {
                pref.edit().putBoolean("LS_ONCE_OPENED", true).apply();
                lockScreenItem.setVisibility(View.VISIBLE);
            }
        } else {
            lockScreenItem.setVisibility(View.VISIBLE);
        }
        // The checkbox is wired only when the row is shown. A hidden row leaves its checkbox
        // untouched.
        if (showLockScreen) {
            CheckBox lockCheckbox = (CheckBox) findViewById(R.id.lock_checkbox);
            lockCheckbox.setChecked(LockScreenPrefs.isEnabled(SheepSet.this));

            lockCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    LockScreenPrefs.setEnabled(getApplicationContext(), isChecked);
                }
            });
        }

        CheckBox notificationCheckbox = (CheckBox) findViewById(R.id.notification_toggle_checkbox);
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not trigger a write or a notification change.
        notificationCheckbox.setChecked(AppUtils.isNotificationToggleEnabled(this));
        notificationCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashController helper = FlashController.getInstance(SheepSet.this);
                // Checking shows the torch notification in the torch's current on or off state.
                // Unchecking cancels the notification with id 1001.
                if (isChecked) {
                    TorchNotificationBuilder.showTorchNotification(SheepSet.this, helper.isTorchOn());
                } else {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(1001);
                }
                Context context = SheepSet.this;
                if (context != null) {
                    // commit writes synchronously, so the "notify_toggle" value in the "aos" file
                    // is updated before the handler returns.
                    context.getSharedPreferences("aos", Context.MODE_PRIVATE).edit().putBoolean("notify_toggle", isChecked).commit();
                }
            }
        });

        SwitchCompat boostReminderSwitcher = (SwitchCompat) findViewById(R.id.boost_reminder_switcher);
        Preferences prefUtils = Preferences.getInstance(getApplicationContext());
        // The default of true means the reminder counts as on until the user has turned it off
        // once.
        boostReminderSwitcher.setChecked(prefUtils.getBoolean("PRO_MESSAGE_ST", true));
        boostReminderSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences prefUtils = Preferences.getInstance(SheepSet.this);
                prefUtils.putBoolean("PRO_MESSAGE_ST", isChecked);
                // Only switching off records a time, under PRO_FC_CLO_LT. Switching back on leaves
                // the last stored time in place.
                if (!isChecked) {
                    prefUtils.putLong("PRO_FC_CLO_LT", System.currentTimeMillis());
                }
            }
        });

        SwitchCompat junkReminderSwitcher = (SwitchCompat) findViewById(R.id.junk_reminder_switcher);
        // Same default-on rule as the reminder switch above, under its own MEM_ keys.
        junkReminderSwitcher.setChecked(Preferences.getInstance(getApplicationContext()).getBoolean("MEM_MESSAGE_ST", true));
        junkReminderSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences prefUtils = Preferences.getInstance(SheepSet.this);
                prefUtils.putBoolean("MEM_MESSAGE_ST", isChecked);
                // Switching off stamps MEM_FC_CLO_LT with the current time. Switching on keeps the
                // earlier stamp.
                if (!isChecked) {
                    prefUtils.putLong("MEM_FC_CLO_LT", System.currentTimeMillis());
                }
            }
        });

        // Temperature unit: 0 is Celsius, 1 is Fahrenheit
        View tempUnitSwitchLayout = findViewById(R.id.temp_unit_switch_layout);
        fahrenheitIcon = (ImageView) findViewById(R.id.temp_unit_fahrenheit);
        celsiusIcon = (ImageView) findViewById(R.id.temp_unit_celsius);
        // Any stored unit other than 0 is shown as Fahrenheit.
        if (AppUtils.getTemperatureUnit(this) == 0) {
            selectCelsius();
        } else {
            selectFahrenheit();
        }
        tempUnitSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the stored unit rather than the icons. For example, a stored 0
                // writes 1 and shows Fahrenheit; a stored 1 (or any non-zero value) writes 0 and
                // shows Celsius.
                if (AppUtils.getTemperatureUnit(SheepSet.this) == 0) {
                    AppUtils.setTemperatureUnit(SheepSet.this, 1);
                    selectFahrenheit();
                } else {
                    AppUtils.setTemperatureUnit(SheepSet.this, 0);
                    selectCelsius();
                }
            }
        });


        findViewById(R.id.about_us_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SheepSet.this, SheepAbout.class));
            }
        });

        findViewById(R.id.language_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SheepSet.this, LanguageSettingsActivity.class));
            }
        });
        themeNameView = (TextView) findViewById(R.id.theme_name);
        themeColorView = (TextView) findViewById(R.id.theme_color);
        // The summary row starts from the saved primary color, and no toast branch is taken.
        currentTheme = ThemeEngine.getPrimaryColor(this);
        showThemeName(currentTheme, false);
        findViewById(R.id.switch_theme_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is inflated fresh on each click, so the icon fields always point at
                // the views of the newest dialog.
                View content = LayoutInflater.from(SheepSet.this).inflate(R.layout.select_theme_layout, null);

                spaceGrayIcon = (ImageView) content.findViewById(R.id.icon_space_gray);
                royalBlueIcon = (ImageView) content.findViewById(R.id.icon_royal_blue);
                skyBlueIcon = (ImageView) content.findViewById(R.id.icon_sky_blue);
                romanticPinkIcon = (ImageView) content.findViewById(R.id.icon_romantic_pink);
                // Passing false only marks the current color's icon. Nothing is saved and the
                // not-yet-created dialog is not touched.
                applyTheme(currentTheme, false);

                content.findViewById(R.id.space_gray_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing true saves the color if it changed and closes the dialog.
                        applyTheme(spaceGrayColor, true);
                    }
                });

                content.findViewById(R.id.royal_blue_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyTheme(royalBlueColor, true);
                    }
                });

                content.findViewById(R.id.sky_blue_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyTheme(skyBlueColor, true);
                    }
                });

                content.findViewById(R.id.romantic_pink_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyTheme(romanticPinkColor, true);
                    }
                });

                // Stored in a field so that applyTheme can dismiss this dialog from a row click.
                themeDialog = new AlertDialog.Builder(SheepSet.this)
                        .setView(content)
                        .create();
                themeDialog.show();

            }
        });

        // load is called before the availability check. The swipe row's visibility is decided once
        // here and not re-checked while the screen stays open.
        final AdPlacement locker = new AdPlacement(getApplication());
        locker.load();
        boolean showSwipe = AdConfig.getInstance(getApplication()).isAvailable(locker, null);
        View swipeItem = findViewById(R.id.swipe_item);
        swipeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheepSet.this, SheepSwSet.class);
                // Mode 2 tells SheepSwSet to keep its panels setting visible.
                intent.putExtra("mode", 2);
                startActivity(intent);
            }
        });
        swipeItem.setVisibility(showSwipe ? View.VISIBLE : View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent leaves localeChanged false, so no event is posted on exit.
            localeChanged = intent.getBooleanExtra("isLocaleChanged", false);
        }
    }

    /**
     * Swaps the two unit icons so that only Fahrenheit shows as selected.
     */
    void selectFahrenheit() {
        celsiusIcon.setImageResource(R.drawable.ic_celsius_unselected);
        fahrenheitIcon.setImageResource(R.drawable.ic_fahrenheit);
    }

    /**
     * Swaps the two unit icons so that only Celsius shows as selected.
     */
    void selectCelsius() {
        celsiusIcon.setImageResource(R.drawable.ic_celsius);
        fahrenheitIcon.setImageResource(R.drawable.ic_fahrenheit_unselected);
    }

    /**
     * Marks the icon whose color equals newTheme and clears the others; a value that matches none
     * clears all four. With dismissDialog set, the color is written only if it differs from the
     * stored one, but the dialog is dismissed either way.
     */
    void applyTheme(int newTheme, boolean dismissDialog) {
        spaceGrayIcon.setImageResource(newTheme == spaceGrayColor ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);
        royalBlueIcon.setImageResource(newTheme == royalBlueColor ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);
        skyBlueIcon.setImageResource(newTheme == skyBlueColor ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);
        romanticPinkIcon.setImageResource(newTheme == romanticPinkColor ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);
        if (dismissDialog) {
            if (ThemeEngine.getPrimaryColor(this) != newTheme) {
                ThemeEngine editor = ThemeManager.get((Context) this);
                editor.setPrimaryColor(newTheme).apply();
                currentTheme = newTheme;
                showThemeName(newTheme, true);
            }
            themeDialog.dismiss();
        }
    }

    /**
     * Defaults to space gray and replaces it only on a match. For example, royalBlueColor gives
     * the royal_blue name and swatch, while an unknown value keeps the space gray name and swatch.
     */
    private void showThemeName(int newTheme, boolean showToast) {
        int resColor = R.color.space_gray;
        int resStr = R.string.space_gray;
        if (newTheme != spaceGrayColor) {
            if (newTheme == royalBlueColor) {
                resStr = R.string.royal_blue;
                resColor = R.color.royal_blue;
            } else if (newTheme == skyBlueColor) {
                resStr = R.string.sky_blue;
                resColor = R.color.sky_blue;
            } else if (newTheme == romanticPinkColor) {
                resStr = R.string.romantic_pink;
                resColor = R.color.romantic_pink;
            }
        }
        themeNameView.setText(resStr);
        themeColorView.setBackgroundColor(getResources().getColor(resColor));
        if (showToast) {
            getString(resStr);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here, which replaces the default back handling with
        // finishSettings. Every other key goes to the superclass.
        boolean consumedEvent = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishSettings();
                consumedEvent = true;
                break;
        }

        if (!consumedEvent) {
            consumedEvent = super.onKeyDown(keyCode, event);
        }
        return consumedEvent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean consumedEvent = false;

        switch (id) {
            // The toolbar's navigation icon arrives as the home item and leaves the same way as
            // the back key.
            case android.R.id.home:
                finishSettings();
                consumedEvent = true;
                break;
        }
        if (!consumedEvent) {
            consumedEvent = super.onOptionsItemSelected(item);
        }
        return consumedEvent;
    }

    private void finishSettings() {
        // The event is posted before finish, so listeners hear about the locale change while this
        // screen is still closing.
        if (localeChanged) {
            EventBus.getDefault().post(new LocaleChangedEvent());
        }
        finish();
    }
}
