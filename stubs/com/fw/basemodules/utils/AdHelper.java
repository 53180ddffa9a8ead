// Stand-in for the maker's balloon ad helper (com.fw.basemodules.utils.AdHelper): the balloon ad
// (menu entry and BalloonsView) is configured by the ad server, which sent nothing, so the menu ad
// is never enabled, no ad loads and nothing is shown.
package com.fw.basemodules.utils;

import android.app.Activity;
import android.view.Menu;

import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.view.BalloonsView;

public class AdHelper {
    /** The host's side of the balloon egg: it was triggered, whether its task runs, and the task. */
    public interface Listener {
        void onEggTriggered();

        boolean isTaskRunning();

        void startTask();
    }

    public Menu menu;
    public int backgroundRes;
    public boolean menuAdEnabled;
    public int adState;
    public boolean adLoaded;
    public AdLoader adLoader;
    public AdEventListener adListener;

    public AdHelper(Activity activity, BalloonsView balloonView, Listener listener) {
    }

    public void show() {
    }

    public void refresh() {
    }
}
