package com.bririfen.clean.security.android.boost.fragment;

import android.view.View;

import com.e.a.a_2;

final class ScanProgressListener implements a_2.a_3 {
    final HomeFragment fragment;
    final long baseBytes;

    ScanProgressListener(final HomeFragment fragment, final long baseBytes) {
        this.fragment = fragment;
        this.baseBytes = baseBytes;
    }

    @Override
    public void a(final a_2 animation) {
        this.fragment.junkNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void a() {
    }

    /**
     * For baseBytes of 2 GB this passes 100 + 102 = 202, since 1 GB / 10 MB is 102.4 and
     * truncates. Under 1 GB it passes less than 100.
     */
    @Override
    public void b(final a_2 animation) {
        // one extra point per 10 MB above 1 GB, starting at 100
        HomeFragment.updateProgress(this.fragment, 100 + (int) ((this.baseBytes - 1073741824L) / 10485760L));
    }
}
