package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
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
    protected android.support.v7.a.b_2 drawerToggle;

    @Override
    public void setContentView(int layoutResId) {
        // Subclass layouts go into the content frame of the drawer layout
        View view = getLayoutInflater().inflate(layoutResId, null, false);
        // content_frame exists only after onCreate has set base_drawer_layout, so subclasses must
        // call this after super.onCreate. -1 is MATCH_PARENT.
        FrameLayout contentView = (FrameLayout)findViewById(R.id.content_frame);
        contentView.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // super is used so the drawer frame becomes the root instead of being added into
        // content_frame by the override above.
        super.setContentView(R.layout.base_drawer_layout);
        String drawerTag = SideNavigationFragment.class.getName();
        android.support.v4.app.s fm = b_();
        // Reuses a fragment found under the class-name tag, so recreation does not add a second
        // drawer. A new one is added when none is found or w_2 is set.
        this.drawerFragment = (SideNavigationFragment)fm.a(drawerTag);
        if (this.drawerFragment == null || this.drawerFragment.w_2) {
            this.drawerFragment = new SideNavigationFragment();
            Bundle b = new Bundle();
            b.putInt("default", 0);
            this.drawerFragment.e(b);
            android.support.v4.app.ac t = fm.a();
            t.b(R.id.left_drawer, this.drawerFragment, drawerTag);
            t.a();
        }
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.drawerToggle = new android.support.v7.a.b_2(this, this.drawerLayout, toolbar);
        this.drawerToggle.a(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.drawerToggle.a();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        android.support.v7.a.b_2 bVar = this.drawerToggle;
        if (!bVar.d) {
            bVar.b = bVar.b();
        }
        bVar.a();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case 16908332: {
                // The home button toggles the drawer while it serves as the drawer indicator
                boolean toggled;
                // Only when drawerToggle.c is set does home open or close the drawer. Otherwise
                // the fragment manager branch below runs.
                if (item != null && item.getItemId() == 16908332 && this.drawerToggle.c) {
                    if (this.drawerToggle.c) {
                        if (this.drawerLayout.d()) {
                            this.drawerLayout.b();
                        } else {
                            this.drawerLayout.a();
                        }
                    }
                    toggled = true;
                } else {
                    toggled = false;
                }
                if (!toggled) {
                    android.support.v4.app.s fm = b_();
                    if (fm.d() > 0) {
                        fm.c();
                    } else if (fm.d() == 0 && !isTaskRoot()) {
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
        this.drawerLayout.a();
    }

    public final void openDrawer() {
        this.drawerLayout.b();
    }

    public final boolean isDrawerOpen() {
        return this.drawerLayout.d();
    }

    /**
     * Lock mode 0 is LOCK_MODE_UNLOCKED, so swiping can open the drawer again.
     */
    public final void unlockDrawer() {
        this.drawerLayout.setDrawerLockMode(0);
        this.drawerToggle.a(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // 4 is KEYCODE_BACK. Back is always consumed here, and super.onKeyDown never sees it.
        if (keyCode == 4) {
            if (this.drawerLayout.c()) {
                this.drawerLayout.b();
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
            this.drawerLayout.setDrawerLockMode(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null entries and fragments failing i() are skipped. The others get requestCode and
        // resultCode but not the data Intent.
        List<android.support.v4.app.l> fragments = b_().e();
        if (fragments != null && fragments.size() > 0) {
            for (android.support.v4.app.l fm : fragments) {
                if (fm != null && fm.i()) {
                    fm.a(requestCode, resultCode);
                }
            }
        }
    }

    /**
     * With no callback nothing changes. An enabled callback calls drawerLayout.a(1, 3), and a
     * disabled one unlocks the drawer.
     */
    public void onDrawerMenuClosed(View view) {
        if (this.drawerCallback != null) {
            if (this.drawerCallback.isDrawerEnabled()) {
                if (this.drawerLayout != null) {
                    this.drawerLayout.a(1, 3);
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
