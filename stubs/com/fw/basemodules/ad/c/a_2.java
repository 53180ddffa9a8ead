// Stand-in for the maker's splash-ad manager (obfuscated com.fw.basemodules.ad.c.a_2): a(slot, l)
// and b(slot, l) add and remove a slot's listener, a(data) loads the data's slot, c(slot) gives the
// slot's cached result. No ad ever loads: a load reports a() (failed) to the slot's listeners, and
// no result is cached.
package com.fw.basemodules.ad.c;

import android.content.Context;

import com.fw.basemodules.ad.core.AdSlots;

public class a_2 extends AdSlots<i> {
    private static a_2 instance;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(int slot, i listener) {
        addListener(slot, listener);
    }

    public void b(int slot, i listener) {
        removeListener(slot, listener);
    }

    public void a(com.fw.basemodules.ad.b.a_2 data) {
        load(data.a);
    }

    public c_2 c(int slot) {
        return null;
    }

    @Override
    protected void noAd(i listener) {
        listener.a();
    }
}
