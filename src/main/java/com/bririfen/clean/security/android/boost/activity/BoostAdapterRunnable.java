/*
 * Runs one delayed step of ScanTask's package display from the given iterator, but only while the
 * activity's scanAllowed flag is set, so steps still queued after the scan ends do nothing.
 */
package com.bririfen.clean.security.android.boost.activity;

import java.util.Iterator;

final class BoostAdapterRunnable implements Runnable {
    final BoostActivity.ScanTask adapter;
    final Iterator iterator;

    BoostAdapterRunnable(BoostActivity.ScanTask adapter, Iterator iterator) {
        this.adapter = adapter;
        this.iterator = iterator;
    }

    @Override
    public void run() {
        if ( adapter.activity.scanAllowed ) {
            adapter.showPackageSequence(iterator);
        }
    }
};
