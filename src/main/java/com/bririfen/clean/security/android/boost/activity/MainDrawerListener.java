package com.bririfen.clean.security.android.boost.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Forwards every drawer callback unchanged to drawerToggle, using the same method name and the
 * same arguments.
 */
final class MainDrawerListener implements DrawerLayout.f_2 {
    private final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view, float slideOffset) {
        this.activity.drawerToggle.a(view, slideOffset);
    }

    @Override
    public final void a(View view) {
        this.activity.drawerToggle.a(view);
    }

    @Override
    public final void b(View view) {
        this.activity.drawerToggle.b(view);
    }
}
