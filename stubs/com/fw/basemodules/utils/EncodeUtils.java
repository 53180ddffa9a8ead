// Stand-in for com.fw.basemodules.utils.EncodeUtils: Base64 text of the given bytes.
package com.fw.basemodules.utils;

import android.util.Base64;

public class EncodeUtils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
