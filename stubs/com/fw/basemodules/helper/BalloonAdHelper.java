// Stand-in for the maker's balloon ad helper (com.fw.basemodules.helper.BalloonAdHelper): the balloon
// ad (menu entry and AudiBlV) is configured by the ad server, which sent nothing, so it is never
// enabled, loads no ad and shows no menu entry.
package com.fw.basemodules.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.view.AudiBlV;

public class BalloonAdHelper {
    /** The host's side of the balloon: its egg was shown, whether it may clean, and the clean. */
    public interface Listener {
        void onEggShown();

        boolean canClean();

        void onClean();
    }

    public final Context context;
    public Menu menu;
    public int buttonBackground;
    public int showMode;
    public int placementId;
    public boolean adLoaded;
    public AdLoader adLoader;
    public AdEventListener loadListener;

    public BalloonAdHelper(Activity activity, AudiBlV balloonView, Listener listener) {
        this.context = activity;
    }

    public boolean isEnabled(Context context) {
        return false;
    }

    public void showMenuEntry() {
    }
}
