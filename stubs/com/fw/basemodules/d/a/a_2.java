// Stand-in for the maker's static ad data store (obfuscated com.fw.basemodules.d.a.a_2): a() gives
// the stored static ad data. The server sent none, so there is none.
package com.fw.basemodules.d.a;

import android.content.Context;

public class a_2 {
    public a_2(Context context) {
    }

    public com.fw.basemodules.h.d_2.a_2 a() {
        return null;
    }
}
