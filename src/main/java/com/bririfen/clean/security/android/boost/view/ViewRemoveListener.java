package com.bririfen.clean.security.android.boost.view;

import android.view.View;

final class ViewRemoveListener implements com.e.a.a_2.a_3 {
    final /* synthetic */ SnowFlakeViewGroup group;
    final /* synthetic */ View view;

    ViewRemoveListener(SnowFlakeViewGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    public final void a(com.e.a.a_2 animator) {
    }

    /**
     * The view is removed from group only on b(animator); the other two callbacks do nothing.
     */
    public final void b(com.e.a.a_2 animator) {
        group.removeView(view);
    }

    public final void a() {
    }
}
