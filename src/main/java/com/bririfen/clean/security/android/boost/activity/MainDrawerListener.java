/*
 * Forwards drawer slide, open and close callbacks to the activity's drawerToggle so the toggle
 * follows the drawer's position and state; extending SimpleDrawerListener leaves the state-change
 * callback at its empty default.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class MainDrawerListener extends DrawerLayout.SimpleDrawerListener {
    private final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
        this.activity.drawerToggle.onDrawerSlide(view, slideOffset);
    }

    @Override
    public final void onDrawerOpened(View view) {
        this.activity.drawerToggle.onDrawerOpened(view);
    }

    @Override
    public final void onDrawerClosed(View view) {
        this.activity.drawerToggle.onDrawerClosed(view);
    }
}
