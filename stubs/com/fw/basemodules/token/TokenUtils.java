// Stand-in for com.fw.basemodules.token.TokenUtils: the app token given to the module's
// ServerConfig.
package com.fw.basemodules.token;

import android.content.Context;

import com.fw.basemodules.BaseModule;

public class TokenUtils {

    public static String getToken(Context context) {
        BaseModule module = BaseModule.getInstance(context);
        return module.config == null ? "" : module.config.token;
    }
}
