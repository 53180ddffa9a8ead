// Stand-in for the maker's static ad data store: a() gives the stored static ad data. The server
// sent none, so there is none.
package com.fw.basemodules.d.a;

import android.content.Context;

public class StaticAdDataStore {
    public StaticAdDataStore(Context context) {
    }

    public com.fw.basemodules.h.StaticAdData.SplashData a() {
        return null;
    }
}
