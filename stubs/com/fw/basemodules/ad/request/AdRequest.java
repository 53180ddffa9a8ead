// Stand-in for the maker's display-ad request (com.fw.basemodules.ad.request.AdRequest): no ad ever
// loads. load() reports onDisplayAdFailed to the callback on the main thread, as a failed network
// load would.
package com.fw.basemodules.ad.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fw.basemodules.ad.display.listener.DisplayAdListener;

public class AdRequest {
    public DisplayAdListener callback;

    public AdRequest(Context context, int slot) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDisplayAdFailed(null);
                }
            }
        });
    }
}
