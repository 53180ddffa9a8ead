/*
 * Drives the settings activity through Robolectric and checks two results: a click on the one-tap
 * boost button broadcasts a launcher install-shortcut intent whose target is
 * BoostShortCutActivity, and picking a colour in the theme dialog changes the primary colour that
 * ThemeEngine reports.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.theme.ThemeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The settings screen puts the one-tap boost shortcut on the home screen and saves the chosen theme colour. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void oneTapBoostButtonCreatesTheBoostShortcut() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.one_tap_boost_button).performClick();

        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, so broadcasts sent earlier, during setup or
        // otherwise, do not affect the test.
        Intent install = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        // The install broadcast carries the launch intent in EXTRA_SHORTCUT_INTENT, and that
        // intent's component names the activity the home-screen icon opens.
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(BoostShortCutActivity.class.getName(), shortcut.getComponent().getClassName());
    }

    @Test
    public void themeDialogSavesThePickedColour() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.switch_theme_item).performClick();
        // The colour rows live in a dialog, not in the activity, so the row is looked up through
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.royal_blue_item).performClick();

        // Resolved colour ints are compared, so the test holds whatever value the royal_blue
        // resource defines.
        assertEquals(ContextCompat.getColor(activity, R.color.royal_blue), ThemeEngine.getPrimaryColor(activity));
    }
}
