// Stand-in for the maker's interstitial loader (com.fw.basemodules.ad.display.InterstitialAdLoader):
// no ad ever loads. load() reports onAdError to the listener on the main thread, as a failed
// network load would; showAd() has nothing to show.
package com.fw.basemodules.ad.display;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fw.basemodules.ad.core.AdEventListener;

public class InterstitialAdLoader {
    public AdEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAdLoader(Context context, int slot) {
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdError(null);
                }
            }
        });
    }

    public boolean showAd(ViewGroup container, Object clickableViews, Object extra) {
        return false;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
