/*
 * Shows LANGUAGES as a single-choice list and checks the row for the stored choice. A tap on the
 * stored row only closes the screen. Any other tap writes the new code and relaunches the settings
 * screen.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririfen.clean.security.android.boost.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the languages the app's strings come in, and stores the choice under "language" in "aos",
 * where AppUtils.getLocale reads it. The settings screen is then opened again with
 * "isLocaleChanged", so that leaving it restarts the main screen in the new language.
 */
public class LanguageSettingsActivity extends BaseActivity {

    /** "" follows the system language; the others are the languages of the app's strings. */
    static final String[] LANGUAGES = {"", "en"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_settings);
        // The toolbar becomes the support action bar and gets the back icon before the title is
        // set.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.language));

        // names lines up with LANGUAGES by index, so a tapped position maps straight back to its
        // code.
        String[] names = new String[LANGUAGES.length];
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (TextUtils.isEmpty(LANGUAGES[i])) {
                names[i] = getString(R.string.language_system_default);
            } else {
                // Each code is shown in its own language, e.g. "en" displays as English.
                Locale locale = new Locale(LANGUAGES[i]);
                names[i] = locale.getDisplayName(locale);
            }
        }
        // A missing preference gives the same value as the first entry, so a fresh install checks
        // the system-default row.
        final String current = getSharedPreferences("aos", Context.MODE_PRIVATE).getString("language", "");
        ListView list = (ListView) findViewById(R.id.language_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // indexOf gives -1 for a stored code that is not in LANGUAGES; Math.max turns that into 0,
        // so the system-default row is checked.
        list.setItemChecked(Math.max(0, Arrays.asList(LANGUAGES).indexOf(current)), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the stored language again writes nothing and relaunches nothing.
                if (LANGUAGES[position].equals(current)) {
                    finish();
                    return;
                }
                // commit writes synchronously, so the new value is saved before the new settings
                // screen starts.
                getSharedPreferences("aos", Context.MODE_PRIVATE).edit().putString("language", LANGUAGES[position]).commit();
                // The settings screen below is replaced by a new one in the new language.
                Intent intent = new Intent(LanguageSettingsActivity.this, SettingsActivity.class);
                intent.putExtra("isLocaleChanged", true);
                // With CLEAR_TOP, an existing SettingsActivity in the task has the screens above
                // it cleared, this one included, and with the default launch mode it is recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
