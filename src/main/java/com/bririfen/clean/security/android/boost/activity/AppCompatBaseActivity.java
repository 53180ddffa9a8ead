package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.fragment.SideNavigationFragment;

import java.util.List;

/**
 * Base for screens with a side drawer. Subclass layouts are placed in the drawer layout's content
 * frame.
 */
public abstract class AppCompatBaseActivity extends FragmentHostActivity {
    /**
     * Checked when the drawer menu closes to choose which drawer setting applies.
     */
    public interface DrawerCallback {
        boolean isDrawerEnabled();
    }

    protected SideNavigationFragment drawerFragment;
    private DrawerCallback drawerCallback;
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;

    @Override
    public void setContentView(int layoutResId) {
        // Subclass layouts go into the content frame of the drawer layout
        View view = getLayoutInflater().inflate(layoutResId, null, false);
        // content_frame exists only after onCreate has set base_drawer_layout, so subclasses must
        // call this after super.onCreate.
        FrameLayout contentView = (FrameLayout)findViewById(R.id.content_frame);
        contentView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // super is used so the drawer frame becomes the root instead of being added into
        // content_frame by the override above.
        super.setContentView(R.layout.base_drawer_layout);
        String drawerTag = SideNavigationFragment.class.getName();
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment found under the class-name tag, so recreation does not add a second
        // drawer. A new one is added when none is found or it is detached.
        this.drawerFragment = (SideNavigationFragment)fm.findFragmentByTag(drawerTag);
        if (this.drawerFragment == null || this.drawerFragment.isDetached()) {
            this.drawerFragment = new SideNavigationFragment();
            Bundle b = new Bundle();
            b.putInt("default", 0);
            this.drawerFragment.setArguments(b);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.left_drawer, this.drawerFragment, drawerTag);
            transaction.commit();
        }
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, 0, 0);
        this.drawerToggle.setDrawerIndicatorEnabled(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home button toggles the drawer while it serves as the drawer indicator
                boolean toggled;
                // Only when the drawer indicator is enabled does home open or close the drawer. Otherwise
                // the fragment manager branch below runs.
                if (item != null && item.getItemId() == android.R.id.home && this.drawerToggle.isDrawerIndicatorEnabled()) {
                    if (this.drawerToggle.isDrawerIndicatorEnabled()) {
                        if (this.drawerLayout.isDrawerVisible(GravityCompat.START)) {
                            this.drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            this.drawerLayout.openDrawer(GravityCompat.START);
                        }
                    }
                    toggled = true;
                } else {
                    toggled = false;
                }
                if (!toggled) {
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else if (fm.getBackStackEntryCount() == 0 && !isTaskRoot()) {
                        finish();
                    }
                    // Reported as unhandled, even after finish.
                    ret = false;
                }
                break;
            }
            default:
                break;
        }
        return ret;
    }

    public final void closeDrawer() {
        this.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public final void openDrawer() {
        this.drawerLayout.openDrawer(GravityCompat.START);
    }

    public final boolean isDrawerOpen() {
        return this.drawerLayout.isDrawerVisible(GravityCompat.START);
    }

    public final void toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    /**
     * LOCK_MODE_UNLOCKED, so swiping can open the drawer again.
     */
    public final void initDrawer() {
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        this.drawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is always consumed here, and super.onKeyDown never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void unlockDrawerIfPresent() {
        // Does nothing if the drawer layout has not been found yet.
        if (this.drawerLayout != null) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null entries and fragments not added are skipped. The others get requestCode and
        // resultCode but not the data Intent.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, null);
                }
            }
        }
    }

    /**
     * With no callback nothing changes. An enabled callback locks the drawer closed at the left edge, and a
     * disabled one unlocks the drawer.
     */
    public void onDrawerMenuClosed(View view) {
        if (this.drawerCallback != null) {
            if (this.drawerCallback.isDrawerEnabled()) {
                if (this.drawerLayout != null) {
                    this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                }
            } else {
                unlockDrawerIfPresent();
            }
        }
    }

    /**
     * Opening the menu always unlocks the drawer when the layout exists.
     */
    public void onDrawerMenuOpened(View view) {
        unlockDrawerIfPresent();
    }
}
