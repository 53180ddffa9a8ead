// Stand-in shared by the maker's ad managers and loaders (ad.core, ad.loader, ad.c): keeps the
// listeners registered per ad slot. No ad ever loads: load(slot) tells the slot's listeners there
// is none, posted to the main thread as a failed network load would be.
package com.fw.basemodules.ad.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdSlots<L> {
    private final Map<Integer, List<L>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Tells one listener that the slot has no ad. */
    protected abstract void noAd(L listener);

    public synchronized void addListener(int slot, L listener) {
        List<L> list = listeners.get(slot);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(slot, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(int slot, L listener) {
        List<L> list = listeners.get(slot);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Releases the slot's loaded ad; there never is one. */
    public void release(int slot) {
    }

    public void load(final int slot) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<L> list;
                synchronized (AdSlots.this) {
                    List<L> registered = listeners.get(slot);
                    list = registered == null ? new ArrayList<L>() : new ArrayList<>(registered);
                }
                for (L listener : list) {
                    noAd(listener);
                }
            }
        });
    }
}
