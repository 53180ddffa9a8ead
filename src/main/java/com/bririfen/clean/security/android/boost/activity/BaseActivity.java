/*
 * Base for the app's compat activities. On create it applies a theme passed in the launching
 * intent, the app locale from AppUtils and ThemeManager's hook. The Back key and the home button
 * both go through handleBackPress. Each setContentView variant notifies ThemeManager and records
 * when the layout was set, and onResume passes that time to ThemeManager.needsRecreate, recreating
 * the screen when it returns true. handleBackPress pops the fragment back stack first, finishes
 * when this is MainActivity or not the task root, and otherwise restarts MainActivity as a new
 * task.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bririfen.clean.security.android.boost.theme.ThemeManager;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.fw.basemodules.activity.BaseCompatActivity;

import java.util.Locale;

public abstract class BaseActivity
        extends BaseCompatActivity {
    /**
     * Theme resource id read from the intent's EXTRA_THEME_ID extra. A value of 0 or less means no
     * theme is applied here, and the manifest theme stays.
     */
    private int themeId;
    /**
     * Time in milliseconds when a layout was last set. It is -1 until then and is passed to
     * ThemeManager.needsRecreate on every resume.
     */
    private long resumeTimeMillis;

    public BaseActivity() {
        super();
        resumeTimeMillis = -1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Every item is reported as handled, whatever
            // handleBackPress returns.
            case android.R.id.home: 
                if(this.handleBackPress()) {
                    return true;
                }

                return true;
            default: {
                return true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // keyCode 4 is KEYCODE_BACK. Back is consumed only when handleBackPress returns true,
        // after a fragment was popped. When it finished the activity or started MainActivity,
        // super.onKeyDown gets the key as well.
        if(keyCode != 4 || !this.handleBackPress()) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Returns true only when a back-stack entry was popped. With two entries it pops one and
     * returns true. With none, in a root activity other than MainActivity, it starts MainActivity
     * and returns false.
     */
    private boolean handleBackPress() {
        boolean handled = true;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if(fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
        else if(this instanceof MainActivity || !this.isTaskRoot()) {
            this.finish();
            handled = false;
        }
        else {
            // Last activity of the task: go back to the main screen instead of leaving the app
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity starts as the only activity of a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only from API 11, so on older versions this
            // activity finishes itself here.
            if(Build.VERSION.SDK_INT < 11 && this != null && !(this instanceof MainActivity)) {
                this.finish();
            }

            handled = false;
        }

        return handled;
    }

    /**
     * Notifies ThemeManager that a layout was set, then stamps resumeTimeMillis with the current
     * time for the needsRecreate check in onResume.
     */
    private void showQuitDialog() {
        ThemeManager.onContentViewSet(this);
        this.resumeTimeMillis = System.currentTimeMillis();
    }

    /** Makes the screen's toolbar its action bar, with the home (back) arrow. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the toolbar was not made the action bar, and then
        // no arrow is set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Each variant calls super first, so the layout is in place before ThemeManager is told
        // and the time is stamped.
        super.setContentView(layoutResId);
        this.showQuitDialog();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.showQuitDialog();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.showQuitDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuild the screen when settings changed after the layout was set
        if(ThemeManager.needsRecreate(this, this.resumeTimeMillis)) {
            // recreate runs the lifecycle again, so onCreate reapplies the intent theme and
            // locale.
            this.recreate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources resources;
        Configuration configuration;
        Intent intent = this.getIntent();
        boolean themeApplied = false;
        // A positive EXTRA_THEME_ID is applied before super.onCreate, because Android uses the
        // theme set at that point when it builds the window and views.
        if(intent != null) {
            this.themeId = intent.getIntExtra("EXTRA_THEME_ID", 0);
            if(this.themeId > 0) {
                this.setTheme(this.themeId);
                themeApplied = true;
            }
        }

        if(!themeApplied) {
            this.themeId = 0;
            if(this.themeId <= 0) {
            }
            else {
                this.setTheme(this.themeId);
            }
        }

        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        // With an action bar present, it gets the home arrow and is shown.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if(!TextUtils.isEmpty(((CharSequence) null))) {
                actionBar.setTitle(((CharSequence) null));
            }

            actionBar.show();
        }

        if(this != null) {
            // Apply the locale chosen in the app settings
            try {
                Locale locale = AppUtils.getLocale(this);
                // A null locale leaves the configuration as it is. Otherwise updateConfiguration
                // applies the locale to this activity's Resources, so later string lookups use it.
                if(locale != null) {
                    resources = this.getResources();
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                    configuration = resources.getConfiguration();
                    configuration.locale = locale;
                    resources.updateConfiguration(configuration, displayMetrics);
                }
            }
            catch(Exception e) {
            }
        }

        // Runs last, after the theme, action bar and locale have been set.
        ThemeManager.onActivityCreated(this);
    }
}
