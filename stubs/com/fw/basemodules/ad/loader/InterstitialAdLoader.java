// Stand-in for the maker's interstitial loader (com.fw.basemodules.ad.loader.InterstitialAdLoader):
// no ad ever loads. load() reports onAdFailed to the listener on the main thread, as a failed
// network load would; show() has nothing to show.
package com.fw.basemodules.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fw.basemodules.ad.loader.callback.AdLoadCallback;

import java.util.List;

public class InterstitialAdLoader {
    public AdLoadCallback listener;
    public long timeout;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAdLoader(Context context, int slot) {
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(1001, "No Fill", null);
                }
            }
        });
    }

    public boolean show(ViewGroup container, List<View> clickableViews, Object extra) {
        return false;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
