// Stand-in for com.fw.apps.AppsLoadTask: loads the installed packages into the AppsManager. Plain:
// nothing reads that list, so it loads none.
package com.fw.apps;

public class AppsLoadTask implements Runnable {
    public AppsLoadTask(AppsManager manager) {
    }

    @Override
    public void run() {
    }
}
