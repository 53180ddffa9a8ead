/*
 * Binder callback for a package-data removal request. When the system reports completion, it
 * counts down the latch whatever the package or success flag, so a thread waiting on the latch can
 * continue.
 */
package com.bririfen.clean.security.android.boost.service;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

final class PackageDataClearObserver extends IPackageDataObserver.Stub {
    final CleanerService.ClearItemTask owner;
    final CountDownLatch latch;

    PackageDataClearObserver(CleanerService.ClearItemTask owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    public final void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
        latch.countDown();
    }
}
