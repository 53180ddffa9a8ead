// Stand-in for com.fw.apps.AppsLoadTask: loads the installed packages into the AppsManager.
package com.fw.apps;

public class AppsLoadTask implements Runnable {
    final AppsManager manager;

    public AppsLoadTask(AppsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.apps = manager.context.getPackageManager().getInstalledPackages(0);
    }
}
