/*
 * Picks the second entry in the language list, then checks the stored locale and the intent to
 * SettingsActivity. It then builds that screen from the intent and presses back while this test is
 * registered on the default EventBus. LocaleChangedEvent posts are counted through onEvent.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.event.LocaleChangedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * A language picked in the list is stored for AppUtils.getLocale; the settings screen opened
 * again announces the change when it is left, so the main screen restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsActivityTest {

    public final List<Object> posted = new ArrayList<>();

    /**
     * The de.greenrobot EventBus finds handlers by the public method name onEvent and its
     * parameter type, so this name and signature must stay as they are.
     */
    public void onEvent(LocaleChangedEvent event) {
        posted.add(event);
    }

    @Test
    public void pickedLanguageIsStoredAndSettingsAnnounceTheChange() {
        LanguageSettingsActivity activity = Robolectric.buildActivity(LanguageSettingsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.language_list);
        // Position 1 is taken to be English; the getLocale check fails if the list order changes.
        int english = 1;
        // performItemClick needs a row view; getView builds one for position 1, and the same index
        // serves as the id.
        list.performItemClick(list.getAdapter().getView(english, null, list), english, english);

        assertEquals(new Locale("en"), AppUtils.getLocale(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Registering after the pick counts only events from here on. Unregistering in finally
        // stops the shared default bus from keeping this test after a failure.
        EventBus.getDefault().register(this);
        try {
            // The screen is built from next so it gets any extras the language screen put on the
            // intent.
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
            settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(1, posted.size());
            assertTrue(settings.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
